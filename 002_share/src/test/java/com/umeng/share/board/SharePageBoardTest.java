/*
 * Robolectric tests of the second-generation boards. builder fixes the share data and four items a
 * page, in two rows of two. swipe moves the carousel's inner RecyclerView by a number of item
 * positions from the first visible one, then idles the looper. The tests cover paging, looping and
 * indicators, the single-page case, background colour, the hidden cancel button and custom views
 * on both board modes, and extra items on the grid board.
 */
package com.umeng.share.board;

import static com.umeng.share.Boards.idle;
import static com.umeng.share.Boards.indicators;
import static com.umeng.share.Boards.names;
import static com.umeng.share.Boards.show;
import static com.umeng.share.Boards.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.share.carousel.CarouselView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SharePageBoardTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ShareManager.Builder builder(SHARE_MEDIA... medias) {
        return new ShareManager.Builder(activity).shareData("Title", "Good news", null, null).rowCount(2).maxColumn(2).shareMedias(medias);
    }

    private static void swipe(CarouselView<?> carousel, int pages) {
        RecyclerView pager = (RecyclerView) carousel.getChildAt(0);
        // Negative counts move backwards; a looping CarouselView starts in the middle of its
        // items, so the position stays in range.
        pager.scrollToPosition(((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition() + pages);
        idle();
    }

    @Test
    public void pagesSwipeAndLoopWithIndicators() {
        // Six platforms at four a page give two pages.
        Dialog board = show(builder(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE));
        CarouselView<?> carousel = board.findViewById(R.id.bn_sharePage);

        assertEquals("[短信, 邮件, 新浪微博, QQ]", names(carousel).toString());
        // Boards.indicators reads the CarouselView's second child, which is the indicator row
        // added after the pages.
        assertEquals(Arrays.asList(R.mipmap.share_select_page, R.mipmap.share_unselect_page), indicators(carousel));
        swipe(carousel, 1);
        assertEquals("[微信, QQ空间]", names(carousel).toString());
        assertEquals(Arrays.asList(R.mipmap.share_unselect_page, R.mipmap.share_select_page), indicators(carousel));
        // Moving two items back from the second page lands on the second page again, since
        // positions map to pages by remainder.
        swipe(carousel, -2);
        assertEquals("the pages loop", "[微信, QQ空间]", names(carousel).toString());
    }

    @Test
    public void aSinglePageHasNoIndicatorsAndNoOverScroll() {
        // Two platforms fill one page, and one page does not loop.
        CarouselView<?> carousel = show(builder(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL)).findViewById(R.id.bn_sharePage);

        assertEquals("[短信, 邮件]", names(carousel).toString());
        assertEquals(0, indicators(carousel).size());
        assertEquals(View.OVER_SCROLL_NEVER, carousel.getChildAt(0).getOverScrollMode());
    }

    @Test
    public void bothBoardsTakeABackgroundColourNoCancelAndCustomViews() {
        // Modes 1 and 2 go through the same checks.
        for (int mode : new int[]{1, 2}) {
            TextView custom = new TextView(activity);
            Dialog board = show(builder(SHARE_MEDIA.SMS).shareBoardMode(mode)
                    .setBoardBackgroundColor(Color.RED).setHideCancelButton(true).addCustomView(custom));
            ViewGroup container = board.findViewById(R.id.share_board_ll_container);

            // The board container's background is a GradientDrawable whose colour becomes the
            // given one.
            assertEquals(Color.RED, ((GradientDrawable) container.getBackground()).getColor().getDefaultColor());
            assertEquals(View.GONE, board.findViewById(R.id.tv_shareCancel).getVisibility());
            // The custom view is added as the container's last child.
            assertEquals(custom, container.getChildAt(container.getChildCount() - 1));
            // A second board without those settings keeps color_shareBoard.
            ViewGroup plain = show(builder(SHARE_MEDIA.SMS).shareBoardMode(mode)).findViewById(R.id.share_board_ll_container);
            assertEquals("a board without a colour keeps its own", activity.getColor(R.color.color_shareBoard),
                    ((GradientDrawable) plain.getBackground()).getColor().getDefaultColor());
        }
    }

    @Test
    public void theGridBoardTakesExtraItemsToo() {
        List<String> tags = new ArrayList<>();
        Dialog board = show(builder(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL).shareBoardMode(2)
                .extraItem("copy", 0, "Copy", R.mipmap.share_defult_sms, tags::add));

        // Position 0 puts the extra item before every platform, and tapping it passes its tag and
        // closes the board.
        assertEquals("[Copy, 短信, 邮件]", names(board.getWindow().getDecorView()).toString());
        tap(board, "Copy");
        assertEquals("[copy]", tags.toString());
        assertFalse(board.isShowing());
    }
}
