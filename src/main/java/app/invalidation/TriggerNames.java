/*
 * Builds backtick-quoted trigger names from a table name and a trigger type, and rejects null for
 * either.
 */
package app.invalidation;

import kotlin.jvm.internal.Intrinsics;

public abstract class TriggerNames {
    public static String triggerName(String tableName, String triggerType) {
        Intrinsics.checkNotNullParameter(tableName, "tableName");
        Intrinsics.checkNotNullParameter(triggerType, "triggerType");
        // For table "a" and type "INSERT" this returns `room_table_modification_trigger_a_INSERT`.
        return "`room_table_modification_trigger_" + tableName + "_" + triggerType + "`";
    }
}
