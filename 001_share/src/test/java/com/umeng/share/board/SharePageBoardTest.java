/*
 * Robolectric tests of the paged share board, where two rows of at most two items make four items
 * a page. showPages shows a board for the given platforms through Boards.show and returns its
 * banner. The tests read the visible item names and indicator images with the Boards helpers,
 * scroll the banner's inner RecyclerView, and idle the main looper before reading again.
 */
package com.umeng.share.board;

import static com.umeng.share.Boards.idle;
import static com.umeng.share.Boards.indicators;
import static com.umeng.share.Boards.names;
import static com.umeng.share.Boards.show;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.umeng.share.R;
import com.umeng.share.ShareManager;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharePageBoardTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ConvenientBanner showPages(SHARE_MEDIA... medias) {
        // At four items a page, six platforms give pages of four and two, and three platforms give
        // one page.
        Dialog board = show(new ShareManager.Builder(activity).shareData("Title", "Good news", null, null)
                .rowCount(2).maxColumn(2).shareMedias(medias));
        return board.findViewById(R.id.bn_sharePage);
    }

    @Test
    public void pagesSwipeWithIndicatorsInABannerSizedFromTheDimens() {
        ConvenientBanner banner = showPages(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QZONE);

        Resources res = activity.getResources();
        // The expected banner height is the page's top and bottom margins, plus two rows of image,
        // text and text margin, plus one share_page_board_decoration.
        int item = res.getDimensionPixelSize(R.dimen.dimen_item_image_height) + res.getDimensionPixelSize(R.dimen.dimen_item_text)
                + res.getDimensionPixelSize(R.dimen.dimen_item_text_top_margin);
        assertEquals(res.getDimensionPixelSize(R.dimen.dimens_page_top_margin) + res.getDimensionPixelSize(R.dimen.dimens_page_bottom_margin)
                + 2 * item + res.getDimensionPixelSize(R.dimen.share_page_board_decoration), banner.getLayoutParams().height);
        assertEquals("[短信, 邮件, 新浪微博, QQ]", names(banner).toString());
        // The selected image comes first, marking the first page as current.
        assertEquals("[" + R.mipmap.share_select_page + ", " + R.mipmap.share_unselect_page + "]", indicators(banner).toString());

        RecyclerView pager = (RecyclerView) banner.getChildAt(0);
        int first = ((LinearLayoutManager) pager.getLayoutManager()).findFirstVisibleItemPosition();
        pager.scrollToPosition(first + 1);
        idle();
        assertEquals("[微信, QQ空间]", names(banner).toString());
        assertEquals("[" + R.mipmap.share_unselect_page + ", " + R.mipmap.share_select_page + "]", indicators(banner).toString());

        // One item before the first visible one shows the last page, which with two pages is the
        // second page again.
        pager.scrollToPosition(first - 1);
        idle();
        assertEquals("the pages loop", "[微信, QQ空间]", names(banner).toString());
    }

    @Test
    public void aSinglePageHasNoIndicatorsAndDoesNotLoop() {
        ConvenientBanner banner = showPages(SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL, SHARE_MEDIA.SINA);

        assertEquals("[短信, 邮件, 新浪微博]", names(banner).toString());
        assertEquals(0, indicators(banner).size());
        // A single page keeps the adapter at one item, so nothing loops.
        assertEquals(1, ((RecyclerView) banner.getChildAt(0)).getAdapter().getItemCount());
    }
}
