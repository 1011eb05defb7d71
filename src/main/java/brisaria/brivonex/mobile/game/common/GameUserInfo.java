/*
 * Plain holder for three strings: title, subtitle and content. Each has a getter and a setter,
 * starts as null, and stores whatever value it is given, null included. Nothing ties the fields
 * together, so any one can be set or read on its own.
 */
package brisaria.brivonex.mobile.game.common;

public final class GameUserInfo {
    private String title;
    private String subtitle;

    private String content;

    /**
     * @return title
     */
    public final String getTitle() {
        return title;
    }

    /**
     * @param title title
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return subtitle
     */
    public final String getSubtitle() {
        return subtitle;
    }

    /**
     * @param subtitle subtitle
     */
    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * @return content
     */
    public final String getContent() {
        return content;
    }

    /**
     * @param content content
     */
    public final void setContent(String content) {
        this.content = content;
    }

}
