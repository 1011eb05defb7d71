/*
 * Read-only holder of a title, an integer code and a subtitle. The no-argument constructor leaves
 * both strings null and the code at 0.
 */
package brisaria.brivonex.mobile.holder;

public final class LabelItem {
  private String title;
  private int code;
  private String subtitle;

  /**
   * 默认构造函数
   */
  public LabelItem() {

  }

  public LabelItem(String title, int code, String subtitle) {
    this.title = title;
    this.code = code;
    this.subtitle = subtitle;
  }

  /**
   * @return the title
   */
  public final String getTitle() {
    return title;
  }

  /**
   * @return the code
   */
  public final int getCode() {
    return code;
  }

  /**
   * @return the subtitle
   */
  public final String getSubtitle() {
    return subtitle;
  }

}
