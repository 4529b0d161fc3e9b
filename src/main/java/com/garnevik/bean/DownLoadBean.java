package com.garnevik.bean;

import java.util.List;

/**
 * Download job status: the file path and the render job that produces it.
 */
public class DownLoadBean {

    /**
     * A single file, or a zip when the template has several pages.
     */
    private String path;
    private JobObjBean jobObj;

    public String getPath() {
        return path;
    }

    public JobObjBean getJobObj() {
        return jobObj;
    }

    /**
     * Render job; stat 12 means the files are ready.
     */
    public static class JobObjBean {

        private int stat;
        /**
         * Relative paths of every page, filled for multi-page jobs.
         */
        private List<String> pathAll;

        public int getStat() {
            return stat;
        }

        public List<String> getPathAll() {
            return pathAll;
        }
    }
}
