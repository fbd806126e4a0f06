// Stand-in for greenDAO's Property (de.greenrobot.dao.Property), which the DAOs call under its obfuscated
// name a.a.a.a_2: the five values a generated DAO describes each column with. The served greenDAO
// artifact has the class under its real name only, so this small holder takes its place.
package a.a.a;

public class a_2 {
    public final int ordinal;
    public final Class<?> type;
    public final String name;
    public final boolean primaryKey;
    public final String columnName;

    public a_2(int ordinal, Class<?> type, String name, boolean primaryKey, String columnName) {
        this.ordinal = ordinal;
        this.type = type;
        this.name = name;
        this.primaryKey = primaryKey;
        this.columnName = columnName;
    }
}
