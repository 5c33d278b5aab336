/*
 * Drives video playback for a list screen: it asks the biz layer for the video list, decides for
 * each item whether to play a finished local download, ask before using mobile data, report no
 * network, or resolve a streaming URL, and reports every outcome to the IVideoView. mCurPlayIndex
 * is set at construction to the first item whose download state is 5 and is updated by playNext.
 * mCanUseTraffic, set through setCanUseTraffic, gates both single plays and the choice of the next
 * video. URL resolution runs on its own thread and posts each view call back through
 * UIUtil.postTaskSafely.
 */
package com.jalnoren.plugin.videool.presenter;

import android.text.TextUtils;

import com.jalnoren.plugin.videool.biz.IVideoBiz;
import com.jalnoren.plugin.videool.biz.VideoBiz;
import com.jalnoren.plugin.videool.dl.VideoListBean;
import com.jalnoren.plugin.videool.view.IVideoView;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.iqiyi.sdk.android.vcop.api.DataRate;
import com.iqiyi.sdk.android.vcop.api.ReturnCode;
import com.iqiyi.sdk.android.vcop.api.VCOPClient;
import com.squareup.okhttp.HttpUrl;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class VideoPresenter {

    private static final String APP_KEY = "YOUR_IQIYI_APP_KEY";
    private static final String APP_SECRET = "YOUR_IQIYI_APP_SECRET";

    private Gson gson;
    private IVideoBiz videoBiz;
    private VCOPClient vCOPClient;
    private IVideoView videoView;

    /**
     * False until setCanUseTraffic(true); while false, playByIndex and reload stop at a
     * mobile-data prompt when NetUtil reports traffic use, and playNext only moves to downloaded
     * items unless WiFi is active.
     */
    private boolean mCanUseTraffic = false;
    public int mCurPlayIndex = 0;

    public VideoPresenter(IVideoView videoView) {
        this.videoView = videoView;
        videoBiz = new VideoBiz();
        // Runs after videoBiz is assigned because getFirstDownloaddedIndex reads the list through
        // it; with no list, or no item in state 5, this yields 0.
        mCurPlayIndex = getFirstDownloaddedIndex();
    }

    public void setCanUseTraffic(boolean useTraffic){
        mCanUseTraffic = useTraffic;
    }

    private Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Created lazily on first use; loadIqyUrl calls this from its worker thread, and each call
     * after the first returns the same client.
     */
    private VCOPClient getVCOPClient() {
        if (vCOPClient == null) {
            vCOPClient = new VCOPClient(APP_KEY, APP_SECRET, null);
        }
        return vCOPClient;
    }


    /**
     * Shows cached data at once when videoBiz already holds a list, then refreshes from the
     * network either way; localDataExists is captured before the request so the callback knows
     * whether the screen was already populated.
     */
    public void loadVideoList() {

        final boolean localDataExists = videoBiz.getListData() != null;

        if (localDataExists) {
            videoView.showList();
            videoView.playVideoByIndex(mCurPlayIndex);
        } else {
            videoView.showLoading();
        }

        videoBiz.loadVideoList(new BBCallback<VideoListBean>() {
            @Override
            protected void onSuccess(Call<VideoListBean> call, Response<VideoListBean> response) {
                // Only a body status of "1" counts as success; any other status goes through
                // onFail, so a cached list stays on screen and only an empty screen gets the
                // no-network tip.
                if (TextUtils.equals(response.body().getStatus(), "1")) {

                    videoBiz.loadListSuccess(response.body().getData());

                    // With a cached list the view has already shown and started playing, so a
                    // fresh list is only stored, not shown or played again.
                    if (!localDataExists) {
                        videoView.showList();
                        videoView.playVideoByIndex(mCurPlayIndex);
                    }
                } else {
                    onFail("");
                }
            }

            @Override
            protected void onFail(String msg) {
                if (!localDataExists) {
                    videoView.showNoNetTip();
                }
            }
        });
    }


    /**
     * Same refresh as loadVideoList, but it never starts playback and shows no loading state when
     * nothing is cached.
     */
    public void loadVideoListNoPlay() {

        final boolean localDataExists = videoBiz.getListData() != null;

        if (localDataExists) {
            videoView.showList();
        }

        videoBiz.loadVideoList(new BBCallback<VideoListBean>() {
            @Override
            protected void onSuccess(Call<VideoListBean> call, Response<VideoListBean> response) {
                if (TextUtils.equals(response.body().getStatus(), "1")) {

                    videoBiz.loadListSuccess(response.body().getData());

                    if (!localDataExists) {
                        videoView.showList();
                    }
                } else {
                    onFail("");
                }
            }

            @Override
            protected void onFail(String msg) {
                if (!localDataExists) {
                    videoView.showNoNetTip();
                }
            }
        });
    }

    /**
     * Checks run in a fixed order: a finished local download (state 5) plays even with no network
     * or with mobile data blocked; only otherwise are the traffic setting and connectivity checked
     * before the stream URL is resolved on a worker thread. The list must be loaded and the index
     * in range.
     */
    public void playByIndex(int index) {

        videoView.showLoading();

        String iqyId = ((VideoListBean.VideoItem) videoBiz.getListData().get(index)).getIqyId();
        if (TextUtils.isEmpty(iqyId)) {
            videoView.showWebError();
        } else {
            DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, iqyId);

            if (info.state == 5) {

                LogUtil.t("play local9");

                // The local file path is the stored path with fileType appended directly.
                final String url = info.path + info.fileType;

                videoView.playLocal(url);
            } else if (NetUtil.isUseTraffic() && !mCanUseTraffic) {

                videoView.showTrafficVerify();

            } else if (!NetUtil.isNetActive()) {
                videoView.showNoNetTip();
            } else {
                loadIqyUrl(iqyId);
            }
        }
    }

    /**
     * 该接口牵扯到下一个视频的播放
     */
    public void playNext(int curPlay) {
        // Stored before choosing, so mCurPlayIndex tracks the item that just played.
        mCurPlayIndex = curPlay;
        // Ordered play needs WiFi, or an active connection with mobile data allowed; otherwise
        // only items already downloaded can follow.
        if (NetUtil.isWiFiActive() || (NetUtil.isNetActive() && mCanUseTraffic)) {
            playNextInOrder(curPlay);
        } else {
            playNextDownloaded(curPlay);
        }
    }

    //当前没网或用户不允许消耗流量的情况下:
    //优先播放当前列表紧随其后的下载的视频
    //无则提示没有网络
    private void playNextDownloaded(int curPlay) {
        // Lists of zero or one item skip the loop and go straight to the no-network tip.
        int filesSize = videoBiz.getListData().size();
        for (int i = 1; i < filesSize; i++) {
            // The scan starts after curPlay and wraps, skipping the current item; with 4 items and
            // curPlay 2 the order is 3, 0, 1.
            int nextPlay = (i + curPlay) % filesSize;
            DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, ((VideoListBean.VideoItem) videoBiz.getListData().get(nextPlay)).getIqyId());
            if (info.state == 5) {
                videoView.playVideoByIndex(nextPlay);
                return;
            }
        }
        videoView.showNoNetTip();
    }

    //优先顺序播放其后的视频，无则播放第一个
    private void playNextInOrder(int curPlay) {
        // Wraps past the end: with 4 items and curPlay 3 the next index is 0.
        int result = curPlay + 1;
        if (result == videoBiz.getListData().size()) {
            result = 0;
        }

        videoView.playVideoByIndex(result);
    }

    /**
     * With a network but mobile data not allowed, the view's own reload handles it; with no list
     * yet the list is fetched, which then plays mCurPlayIndex; otherwise the given item is
     * replayed through playByIndex.
     */
    public void reload(int curPlay) {
        if (NetUtil.isNetActive()) {
            if (NetUtil.isUseTraffic() && !mCanUseTraffic) {
                videoView.reload();
            } else if (getListData() == null) {
                loadVideoList();
            } else {
                playByIndex(curPlay);
            }
        } else {
            videoView.doNoNetTip();
        }
    }

    /**
     * Runs on a new thread because the VCOPClient calls block. The client must authorize before
     * getVideoVirtualUrl, and the result map carries a ReturnCode under "return_code" and nested
     * URL maps under "url". Every branch posts its view call through UIUtil.postTaskSafely, and
     * any exception ends in showWebError.
     */
    private void loadIqyUrl(final String iqyId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogUtil.t("get-iqy_url");
                try {

                    ReturnCode returnCode = getVCOPClient().authorize();

                    if (returnCode.isSuccess()) {
                        final Map<String, Object> result = getVCOPClient().getVideoVirtualUrl(iqyId, DataRate.MOBILE_MP4_SMOOTH);

                        ReturnCode retCode = (ReturnCode) result.get("return_code");

                        //在retCode不为null的情况下，才能进行下面的操作
                        if (retCode != null && retCode.isSuccess()) {

                            final Map<String, Map<String, String>> urlMap = (Map<String, Map<String, String>>) result.get("url");

                            //依次尝试可用的mp4清晰度
                            String vurl = urlMap.get("mp4").get("96");
                            // Keys are tried as "96", then "3", "2", "1", and the first non-empty
                            // value wins; if "96" is empty and "3" is set, "3" is used.
                            if (TextUtils.isEmpty(vurl)) {
                                vurl = urlMap.get("mp4").get("3");
                                if (TextUtils.isEmpty(vurl)) {
                                    vurl = urlMap.get("mp4").get("2");
                                    if (TextUtils.isEmpty(vurl)) {
                                        vurl = urlMap.get("mp4").get("1");
                                    }
                                }
                            }

                            final String realUrl = getVCOPClient().virtualUrlToRealUrl(vurl);
                            // An empty result, or one HttpUrl cannot parse, is reported as a web
                            // error instead of being passed to the player.
                            if (TextUtils.isEmpty(realUrl) || HttpUrl.parse(realUrl) == null) {
                                UIUtil.postTaskSafely(new Runnable() {
                                    @Override
                                    public void run() {

                                        videoView.showWebError();
                                    }
                                });

                                return;
                            }
                            UIUtil.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {
                                    // The download of the real URL is started before online
                                    // playback, and both happen on the UI thread.
                                    DownloadManager.get().downloadVideo(DownloadManager.get().getIqyMvInfo(realUrl, iqyId));//开始下载
                                    videoView.playOlUrl(realUrl);
                                }
                            });
                        } else {
                            LogUtil.t("网络异常或者IqyId有误");
                            UIUtil.postTaskSafely(new Runnable() {
                                @Override
                                public void run() {

                                    videoView.showNoNetTip();
                                }
                            });
                        }
                    } else {
                        UIUtil.postTaskSafely(new Runnable() {
                            @Override
                            public void run() {
                                videoView.showWebError();
                            }
                        });
                    }
                } catch (final Exception e) {
                    LogUtil.t("爱奇艺接口异常:");
                    UIUtil.postTaskSafely(new Runnable() {
                        @Override
                        public void run() {
                            videoView.showWebError();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Starts a download for the list item at currentPlay, looked up by its iqyId with no URL
     * given; the list must be loaded and the index in range.
     */
    public void download(int currentPlay) {
        DownloadManager.get().downloadVideo(DownloadManager.get().getIqyMvInfo(null, ((VideoListBean.VideoItem) videoBiz.getListData().get(currentPlay)).getIqyId()));
    }

    public List<VideoListBean.VideoItem> getListData() {
        return videoBiz.getListData();
    }

    //从已下载的第一个开始播放
    public int getFirstDownloaddedIndex() {
        List<VideoListBean.VideoItem> list = getListData();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, list.get(i).getIqyId());
                if (info.state == 5) {
                    return i;
                }
            }
        }
        return 0;
    }

}
