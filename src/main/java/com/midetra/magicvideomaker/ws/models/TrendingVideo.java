package com.midetra.magicvideomaker.ws.models;

import java.util.List;

/**
 * One page of the video list: success is "1" when the page has videos.
 */
public class TrendingVideo {
    private String success;
    private List<DataBean> data;

    public String getSuccess() {
        return success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String videourl;
        private String imgurl;

        public String getVideourl() {
            return videourl;
        }

        public String getImgurl() {
            return imgurl;
        }
    }
}
