/*
 * Holds a map from string keys to DataBean entries, a list of strings and a map from strings to
 * string lists. Each one sits behind a plain getter and setter that hand over the collection
 * itself.
 */
package com.garnevik.common.bean;

import java.util.List;
import java.util.Map;

public class TempListDetailBean {

    private Map<String,DataBean> classList;

    private List<String> recommendSort;


    public Map<String, DataBean> getClassList() {
        return classList;
    }

    public void setClassList(Map<String, DataBean> classList) {
        this.classList = classList;
    }


    public List<String> getRecommendSort() {
        return recommendSort;
    }

    public void setRecommendSort(List<String> recommendSort) {
        this.recommendSort = recommendSort;
    }

    /**
     * Declared below the first accessors; null until set.
     */
    private Map<String, List<String>> newClassXCXRecommend;



    public Map<String, List<String>> getNewClassXCXRecommend() {
        return newClassXCXRecommend;
    }

    public void setNewClassXCXRecommend(Map<String, List<String>> newClassXCXRecommend) {
        this.newClassXCXRecommend = newClassXCXRecommend;
    }


    public static class DataBean {

        /**
         * Being the only constructor, it removes the implicit no-argument one, so every DataBean
         * must be built with both values.
         */
        public DataBean(String id, String className) {
            this.id = id;
            this.className = className;
        }

        /**
         * id : 2
         * className : 新年
         */

        private String id;
        private String className;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        /**
         * Prints id unquoted and className in single quotes, so id "2" and name "A" give
         * DataBean{id=2, className='A'}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id=" + id +
                    ", className='" + className + '\'' +
                    '}';
        }
    }
}
