/*
 * A plain data holder for an about-page configuration: a version number, a set of display titles,
 * a matching set of link addresses, and an icon list of no fixed type. Getters and setters store
 * and return values exactly as given, with no checks or defaults. The two nested classes use the
 * same six base keys, and UrlListEntity adds a "Url" suffix to each key. The field names match the
 * keys in the sample shown in the class comment.
 */
package com.pribenix.velnedor.entities;

public class AboutEntity {
    /**
     * version : 1
     * titleList : {"aboutUs":"关于我们","ymcUserProtocol":"用户协议","contactUs":"联系我们","question":"常见问题","handOver":"意见反馈","serviceProtocol":"服务协议"}
     * iconList : null[{"aboutUs":""},{"ymcUserProtocol":""},{"serviceProtocol":""},{"question":""},{"contactUs":""},{"handOver":""}]
     */

    private int version;
    /**
     * Titles pair with urlList entries by base name, for example aboutUs with aboutUsUrl, but
     * nothing in this class enforces that both are present.
     */
    private TitleListEntity titleList;
    /**
     * This part is not in the sample and stays null until setUrlList is called.
     */
    private UrlListEntity urlList;
    /**
     * Typed as Object because the sample shows it either null or as a list of single-key objects
     * with empty values. A reader must check its runtime type before casting.
     */
    private Object iconList;

    public void setVersion(int version) {
        this.version = version;
    }

    public void setTitleList(TitleListEntity titleList) {
        this.titleList = titleList;
    }

    public void setUrlList(UrlListEntity urlList) {
        this.urlList = urlList;
    }

    public void setIconList(Object iconList) {
        this.iconList = iconList;
    }

    public int getVersion() {
        return version;
    }

    public TitleListEntity getTitleList() {
        return titleList;
    }

    public UrlListEntity getUrlList() {
        return urlList;
    }

    /**
     * Returns the stored object itself, so a change made through it is seen by every holder of
     * this entity.
     */
    public Object getIconList() {
        return iconList;
    }

    /**
     * Each field holds the display text for one entry and stays null until its setter runs.
     */
    public static class TitleListEntity {
        /**
         * aboutUs : 关于我们
         * ymcUserProtocol : 用户协议
         * contactUs : 联系我们
         * question : 常见问题
         * handOver : 意见反馈
         * serviceProtocol : 服务协议
         */

        private String aboutUs;
        private String ymcUserProtocol;
        private String contactUs;
        private String question;
        private String handOver;
        private String serviceProtocol;

        /**
         * Setters accept null and overwrite any earlier value with no check.
         */
        public void setContactUs(String contactUs) {
            this.contactUs = contactUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public void setHandOver(String handOver) {
            this.handOver = handOver;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public void setServiceProtocol(String serviceProtocol) {
            this.serviceProtocol = serviceProtocol;
        }

        public void setYmcUserProtocol(String ymcUserProtocol) {
            this.ymcUserProtocol = ymcUserProtocol;
        }

        public String getContactUs() {
            return contactUs;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public String getHandOver() {
            return handOver;
        }

        public String getQuestion() {
            return question;
        }

        public String getServiceProtocol() {
            return serviceProtocol;
        }

        public String getYmcUserProtocol() {
            return ymcUserProtocol;
        }
    }

    /**
     * Each field holds the link for the TitleListEntity entry of the same base name. A link may be
     * null while its title is set, or the reverse.
     */
    public static class UrlListEntity {

        private String aboutUsUrl;
        private String ymcUserProtocolUrl;
        private String contactUsUrl;
        private String questionUrl;
        private String handOverUrl;
        private String serviceProtocolUrl;

        public void setQuestionUrl(String questionUrl) {
            this.questionUrl = questionUrl;
        }

        public void setYmcUserProtocolUrl(String ymcUserProtocolUrl) {
            this.ymcUserProtocolUrl = ymcUserProtocolUrl;
        }

        public void setAboutUsUrl(String aboutUsUrl) {
            this.aboutUsUrl = aboutUsUrl;
        }

        public void setServiceProtocolUrl(String serviceProtocolUrl) {
            this.serviceProtocolUrl = serviceProtocolUrl;
        }

        public void setHandOverUrl(String handOverUrl) {
            this.handOverUrl = handOverUrl;
        }

        public void setContactUsUrl(String contactUsUrl) {
            this.contactUsUrl = contactUsUrl;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public String getYmcUserProtocolUrl() {
            return ymcUserProtocolUrl;
        }

        public String getAboutUsUrl() {
            return aboutUsUrl;
        }

        public String getServiceProtocolUrl() {
            return serviceProtocolUrl;
        }

        public String getHandOverUrl() {
            return handOverUrl;
        }

        public String getContactUsUrl() {
            return contactUsUrl;
        }
    }
}
