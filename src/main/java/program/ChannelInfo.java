/*
 * Describes a channel with a number, a category, a title, a styled Spanned name and a read-only
 * id.
 */
package program;

import android.text.Spanned;

public interface ChannelInfo {

    void setNumber(Integer number);

    void setCategory(String value);

    Integer getNumber();

    String getCategory();

    void setTitle(String value);

    String getTitle();

    void setName(Spanned name);

    String getId();

    Spanned getName();
}
