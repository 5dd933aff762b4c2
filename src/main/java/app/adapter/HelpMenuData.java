/*
 * Value object pairing a help row's icon with its label text, with equality, hashing and a
 * readable toString built from both fields.
 */
package app.adapter;

import kotlin.jvm.internal.Intrinsics;


public final class HelpMenuData {

    /**
     * Typed as Object to suit HelpMenuAdapter's type checks, but this constructor only ever stores
     * a non-null String.
     */
    public final Object icon;
    public final String text;

    public HelpMenuData(String icon, String text) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        this.icon = icon;
        this.text = text;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelpMenuData)) {
            return false;
        }
        HelpMenuData helpMenuData = (HelpMenuData) obj;
        return Intrinsics.areEqual(this.icon, helpMenuData.icon) && Intrinsics.areEqual(this.text, helpMenuData.text);
    }

    @Override
    public final int hashCode() {
        // Calls text.hashCode() directly, so a null text throws here, while equals tolerates it.
        return this.text.hashCode() + (this.icon.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("HelpMenuData(icon=");
        sb.append(this.icon);
        sb.append(", text=");
        return sb.append(this.text).append(')').toString();
    }
}
