/*
 * Room entity for the "blocked" table, whose only column, "number", is the primary key. Equality
 * and hash code use just that number, matching how rows are identified.
 */
package app.data.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "blocked")
public class BlockedNumber {
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "number")
    private final String number;

    /**
     * Stores the string as given; PhoneNumberChecker normalizes it before construction.
     */
    public BlockedNumber(@NonNull String number) {
        this.number = number;
    }

    @NonNull
    public String getNumber() {
        return number;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || BlockedNumber.class != o.getClass()) return false;
        BlockedNumber number1 = (BlockedNumber) o;
        return Objects.equals(number, number1.number);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(number);
    }
}
