package sql;

// Joins a selection clause and its value into one SQL selection string, e.g. "_id = " and 5
// give "_id = 5".
public final class SelectionBuilder {

    public static String concat(String clause, Object value) {
        return clause + value;
    }
}
