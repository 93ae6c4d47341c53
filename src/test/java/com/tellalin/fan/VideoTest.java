/*
 * Drives the app under Robolectric through its video screens and checks each result twice: once on
 * screen and once by querying AppRun.server directly with the logged-in user's token. Each test
 * logs in through CardTest.launchAs and waits for the start-up config. It opens the feed from the
 * first tab's video entry and acts on views by id. CardTest.afterGuard is called before every
 * release, update or mine-tab click. page finds a video's page in a paged list, and mineEntry
 * opens entries on the mine tab. tearDown runs AppRun.finishAll after every test.
 */
package com.tellalin.fan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.video.activity.MyVideoActivity;
import com.tellalin.fan.video.activity.VideoCollectionActivity;
import com.tellalin.fan.video.activity.VideoInformationActivity;
import com.tellalin.fan.video.activity.VideoReleaseActivity;
import com.tellalin.fan.video.activity.VideoUpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The video feed, its release, edit, collect and remove, and the user's video lists on the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @After
    public void tearDown() {
        AppRun.finishAll();
    }

    /**
     * Sends a GET for the server's url() plus path, with the current user's access token in the
     * Authorization header, and parses the whole body as JSON. The HTTP status is not checked, so
     * an error reply is parsed as well; the removal check reads its code field this way.
     */
    private static JSONObject get(String path) throws java.io.IOException {
        return JSON.parseObject(new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(AppRun.server.url() + path)
                .header("Authorization", "bearer" + JGApplication.getAccess_token()).build())
                .execute().body().string());
    }

    /** Scrolls the one-video-per-page list to the video with this description and returns its page. */
    private static View page(RecyclerView videos, String describe) {
        // Only attached children can be searched, so each position is scrolled to in turn and
        // every current child is checked.
        for (int i = 0; i < videos.getAdapter().getItemCount(); i++) {
            videos.scrollToPosition(i);
            AppRun.idle(100);
            for (int c = 0; c < videos.getChildCount(); c++) {
                // contains is a substring match, so the first page wins. Searching "离心风机动平衡校正"
                // also finds a page showing "离心风机动平衡校正（现场）".
                if (AppRun.texts(videos.getChildAt(c)).contains(describe)) {
                    return videos.getChildAt(c);
                }
            }
        }
        // Reached when no position holds the text, including on an empty adapter, so a missing
        // video fails the test rather than yielding null.
        throw new AssertionError("no video \"" + describe + "\"");
    }

    private static MainActivity openFeed(String phone, String userId) throws Exception {
        MainActivity main = CardTest.launchAs(phone, userId);
        // Tests touch the feed only once JGApplication holds its system config.
        AppRun.waitFor("start-up config", () -> JGApplication.getConfigSystem() != null);
        return main;
    }

    /**
     * Clicks the parent of the mine label to switch tabs, idles, then clicks the entry with this
     * id in fragment 3's view. The caller opens the activity that this click starts.
     */
    private static void mineEntry(MainActivity main, int id) {
        ((View) main.mTvMine.getParent()).performClick();
        AppRun.idle(300);
        // Index 3 is the mine tab's fragment, and the idle before this lets its view exist.
        main.fragmentArrayList.get(3).getView().findViewById(id).performClick();
    }

    @Test
    public void releaseAsksForAVideoThenUploadsItAndMyVideosListIt() throws Exception {
        // The later size-1 check holds only if user 4 has no other videos on the server.
        MainActivity main = openFeed("13800000004", "4");
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_video).performClick();
        VideoInformationActivity feed = AppRun.open(main, VideoInformationActivity.class);
        feed.findViewById(R.id.id_video_release).performClick();
        VideoReleaseActivity release = AppRun.open(feed, VideoReleaseActivity.class);

        ((EditText) release.findViewById(R.id.circle_release_content_et)).setText("叶轮动平衡演示");
        CardTest.afterGuard();
        release.findViewById(R.id.id_btn_release).performClick();
        AppRun.idle(100);
        // Releasing with a description but no picked video stops at this toast.
        assertEquals("请上传视频", ShadowToast.getTextOfLatestToast());

        // The content is arbitrary bytes; the server only has to store and serve them back
        // unchanged.
        File video = File.createTempFile("impeller", ".mp4");
        byte[] bytes = "not really an mp4".getBytes(StandardCharsets.UTF_8);
        Files.write(video.toPath(), bytes);
        // READ_MEDIA_VIDEO applies from Android 13 and READ_EXTERNAL_STORAGE before it, so
        // granting both lets the pick go ahead on any SDK level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_EXTERNAL_STORAGE);
        release.findViewById(R.id.id_iv_video_url).performClick();
        // If no GET_CONTENT intent was started, this eventually yields null and the loop fails
        // with a NullPointerException.
        Intent picker = shadowOf(release).getNextStartedActivityForResult().intent;
        while (!Intent.ACTION_GET_CONTENT.equals(picker.getAction())) {
            // Earlier screens were started through startActivityForResult as well.
            picker = shadowOf(release).getNextStartedActivityForResult().intent;
        }
        // Hands the temp file back as the picked video, as the system picker would.
        shadowOf(release).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        AppRun.idle(100);
        // Picking alone must not add a video.
        assertFalse(AppRun.server.requests().contains("/video/add"));

        CardTest.afterGuard();
        release.findViewById(R.id.id_btn_release).performClick();
        AppRun.waitFor("release dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的视频已提交，请等待管理员审核。"));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Confirming the dialog finishes the release screen.
        assertTrue(release.isFinishing());

        // Server-side check: user 4 now has exactly the new video, with the typed description.
        JSONArray mine = get("video/getList?userId=4").getJSONObject("data").getJSONArray("content");
        assertEquals(1, mine.size());
        assertEquals("叶轮动平衡演示", mine.getJSONObject(0).getString("describe"));
        // Downloads the stored address without a token and compares it byte for byte with what was
        // written.
        okhttp3.Response file = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(mine.getJSONObject(0).getString("videoAddress")).build()).execute();
        assertArrayEquals(bytes, file.body().bytes());

        AppRun.close(release);
        AppRun.close(feed);
        CardTest.afterGuard();
        mineEntry(main, R.id.id_rl_mine_video);
        MyVideoActivity myVideos = AppRun.open(main, MyVideoActivity.class);
        RecyclerView list = myVideos.findViewById(R.id.id_recycler_view_video_information);
        // The list fills asynchronously, so the test waits for the single item before searching
        // it.
        AppRun.waitFor("my videos", () -> list.getAdapter().getItemCount() == 1);
        page(list, "叶轮动平衡演示");
    }

    @Test
    public void feedVideosAreCollectedUncollectedEditedAndRemoved() throws Exception {
        MainActivity main = openFeed("13800000001", "1");
        main.fragmentArrayList.get(0).getView().findViewById(R.id.id_ll_video).performClick();
        VideoInformationActivity feed = AppRun.open(main, VideoInformationActivity.class);
        RecyclerView videos = feed.findViewById(R.id.id_recycler_view_video_information);
        // The pinned video first, then a random batch of the others.
        AppRun.waitFor("videos", () -> videos.getAdapter().getItemCount() == 3);
        videos.scrollToPosition(0);
        AppRun.idle(100);
        // Position 0 must be the pinned video whatever the random order of the rest.
        assertTrue(AppRun.texts(videos.getChildAt(0)).contains("罗茨鼓风机出厂试机"));

        // Another's video: collect it; no edit or remove.
        View pinned = page(videos, "罗茨鼓风机出厂试机");
        // Another user's video hides remove.
        assertEquals(View.GONE, pinned.findViewById(R.id.id_tv_video_remove).getVisibility());
        pinned.findViewById(R.id.id_ll_video_collect).performClick();
        // The label flips at once, before the request is seen, so the request is waited for
        // separately.
        assertTrue(AppRun.texts(pinned).contains("已收藏"));
        AppRun.waitFor("collected", () -> AppRun.server.requests().contains("/video/collect/add"));
        assertEquals(1, get("video/collect/mine").getJSONObject("data").getJSONArray("content").size());

        // The user's own video: a description-only edit saves and keeps the video.
        View own = page(videos, "离心风机动平衡校正");
        own.findViewById(R.id.id_tv_video_update).performClick();
        VideoUpdateActivity update = AppRun.open(feed, VideoUpdateActivity.class);
        EditText describe = update.findViewById(R.id.circle_release_content_et);
        assertEquals("离心风机动平衡校正", describe.getText().toString());
        describe.setText("离心风机动平衡校正（现场）");
        CardTest.afterGuard();
        update.findViewById(R.id.id_btn_release).performClick();
        AppRun.waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null
                && AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您的视频已提交，请等待管理员审核。"));
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertTrue(update.isFinishing());
        AppRun.close(update);
        // Video 3 is the edited one. A changed description with an address still at the seeded
        // file shows the edit kept the video.
        JSONObject stored = get("video/getDetails?videoId=3").getJSONObject("data");
        assertEquals("离心风机动平衡校正（现场）", stored.getString("describe"));
        assertTrue(stored.getString("videoAddress").endsWith("/upload/seed/video-3.mp4"));

        // Remove asks first, then the server drops it and the feed loses it.
        own = page(videos, "离心风机动平衡校正");
        // Taken now so that the wait expects exactly one item fewer.
        int shown = videos.getAdapter().getItemCount();
        own.findViewById(R.id.id_tv_video_remove).performClick();
        // Remove only opens a confirmation; nothing is sent until 删除 is clicked.
        AppRun.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        AppRun.waitFor("removed", () -> videos.getAdapter().getItemCount() == shown - 1);
        // After deletion the server answers with "404" in the JSON code field.
        assertEquals("404", get("video/getDetails?videoId=3").getString("code"));
        AppRun.close(feed);

        // The collection on the mine tab shows the collected video; uncollecting there reaches the server.
        CardTest.afterGuard();
        mineEntry(main, R.id.id_rl_mine_video_collection);
        VideoCollectionActivity collection = AppRun.open(main, VideoCollectionActivity.class);
        RecyclerView collected = collection.findViewById(R.id.id_recycler_view_video_information);
        // Only the pinned video was collected, so the collection must hold one item.
        AppRun.waitFor("collection", () -> collected.getAdapter().getItemCount() == 1);
        View item = page(collected, "罗茨鼓风机出厂试机");
        assertTrue(AppRun.texts(item).contains("已收藏"));
        item.findViewById(R.id.id_ll_video_collect).performClick();
        AppRun.waitFor("uncollected", () -> AppRun.server.requests().contains("/video/collect/cancel"));
        // Uncollecting from the collection screen leaves the user with no collected videos on the
        // server.
        assertEquals(0, get("video/collect/mine").getJSONObject("data").getJSONArray("content").size());
    }
}
