/*
 * Login result value holding a type code, a subtype code and an info text, with value equality
 * over all three fields. toMessage returns info when it is non-empty. Otherwise it maps certain
 * type and subtype pairs to string resources and returns an empty string for the rest.
 */
package app.datasource;

import android.content.Context;

import com.calritor.onlinetv1.R;

import kotlin.jvm.internal.Intrinsics;

public final class LoginStatus {
    public final String info;
    public final int subType;
    public final int type;

    public LoginStatus(int type, int subType, String info) {
        // info must be non-null; the parameter check throws otherwise.
        Intrinsics.checkNotNullParameter(info, "info");
        this.type = type;
        this.subType = subType;
        this.info = info;
    }

    public LoginStatus(int type) {
        this(type, 0, "");
    }

    public LoginStatus(int type, int subType) {
        this(type, subType, "");
    }

    // 按位掩码决定哪些参数取默认值
    public LoginStatus(int type, int subType, int defaultsMask) {
        // Mask bit 2 forces subType to 0, and bit 4 gives an empty info, e.g. mask 6 yields (type,
        // 0, ""). When bit 4 is clear, null is passed on and the primary constructor's check
        // throws, so callers must set bit 4.
        this(type, (defaultsMask & 2) != 0 ? 0 : subType, (defaultsMask & 4) != 0 ? "" : null);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof LoginStatus)) {
            return false;
        }
        LoginStatus loginStatus = (LoginStatus) other;
        return this.type == loginStatus.type && this.subType == loginStatus.subType && Intrinsics.areEqual(this.info, loginStatus.info);
    }

    @Override
    public final int hashCode() {
        // Computes (type * 31 + subType) * 31 + info.hashCode(), e.g. type 2, subType 1, info "a"
        // gives (62 + 1) * 31 + 97 = 2050.
        int result = Integer.hashCode(this.type) * 31;
        result = (Integer.hashCode(this.subType) + result) * 31;
        return this.info.hashCode() + result;
    }

    public final String toMessage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A non-empty info always takes precedence over the codes.
        if (this.info.length() > 0) {
            return this.info;
        }
        int i = this.type;
        boolean z = true;
        // Types 5 and 3 share one subtype mapping: 0 gives the connection failure string, 1 login
        // failure, 2 password error, and any other subtype an empty string.
        if (i != 5 && i != 3) {
            z = false;
        }
        if (z) {
            int i2 = this.subType;
            if (i2 == 0) {
                String string2 = context.getString(R.string.server_connect_fail);
                Intrinsics.checkNotNullExpressionValue(string2, "{\n                when (\u2026          }\n            }");
                return string2;
            }
            if (i2 != 1) {
                if (i2 == 2) {
                    String string3 = context.getString(R.string.request_password_error);
                    Intrinsics.checkNotNullExpressionValue(string3, "{\n                when (\u2026          }\n            }");
                    return string3;
                }
                String string4 = "";
                Intrinsics.checkNotNullExpressionValue(string4, "{\n                when (\u2026          }\n            }");
                return string4;
            }
            String string5 = context.getString(R.string.login_fail);
            Intrinsics.checkNotNullExpressionValue(string5, "{\n                when (\u2026          }\n            }");
            return string5;
        }
        // Type 6 yields a message only for subType 3, type 2 always yields the success string, and
        // any other type gives an empty string.
        if (i != 6) {
            if (i != 2) {
                return "";
            }
            String string6 = context.getString(R.string.login_success);
            Intrinsics.checkNotNullExpressionValue(string6, "{\n                contex\u2026in_success)\n            }");
            return string6;
        }
        if (this.subType != 3) {
            return "";
        }
        String string7 = context.getString(R.string.check_pin_fail);
        Intrinsics.checkNotNullExpressionValue(string7, "{\n                when (\u2026          }\n            }");
        return string7;
    }

    @Override
    public final String toString() {
        return "LoginStatus(type=" + this.type + ", subType=" + this.subType + ", info=" + this.info + ')';
    }
}
