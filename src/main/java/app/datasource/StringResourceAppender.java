package app.datasource;

import com.calritor.tv.room.data.SettingDataSource;

public final class StringResourceAppender extends j4.j implements i4.p_2 {
    public final j4.s_2<String> resultBuffer;

    public final SettingDataSource repository;

    public StringResourceAppender(j4.s_2<String> resultBuffer,SettingDataSource repository) {
        super(2);
        this.resultBuffer = resultBuffer;
        this.repository = repository;
    }

    @Override
    public final Object i(Object first, Object second) {
        String key = (String) first;
        String value = (String) second;
        j4.i_2.f(key, "t");
        j4.i_2.f(value, "u");
        j4.s_2<String> resultBuffer = this.resultBuffer;
        String current = resultBuffer.c;
        repository.getClass();
        resultBuffer.c = current + "\n\t\t<string id=\"" + key + "\" value=\"" + value + "\"/>";
        return z3.f_2.a;
    }
}
