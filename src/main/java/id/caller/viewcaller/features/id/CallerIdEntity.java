/*
 * Room row of the callerid table, keyed by originalNumber, which is the number as the caller first
 * supplied it. The number and prefix fields hold the values sent to or returned by the backend.
 * Only originalNumber and spam can change after construction, which lets the repository re-key a
 * backend answer and flag a known number as spam. Equality and hashing look at originalNumber
 * alone, so two rows for the same key are equal even when their names or spam flags differ.
 */
package id.caller.viewcaller.features.id;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Entity(tableName = "callerid")
public class CallerIdEntity {

    /**
     * Primary key and map key. Because equals and hashCode use it, calling setOriginalNumber on an
     * entity already held in a HashMap or HashSet leaves it filed under its old hash.
     */
    @NonNull
    @PrimaryKey
    @ColumnInfo(name = "originalNumber")
    private String originalNumber;

    @ColumnInfo(name = "name")
    private final String name;

    @ColumnInfo(name = "number")
    private final String number;

    @ColumnInfo(name = "prefix")
    private final String prefix;

    @ColumnInfo(name = "spam")
    private boolean spam;

    @ColumnInfo(name = "totalSpamReports")
    private final int totalSpamReports;

    /**
     * Epoch milliseconds. The repository treats a row as stale once this is below the current
     * time, so 0L counts as already expired.
     */
    @ColumnInfo(name = "expirationDate")
    private final long expirationDate;

    public CallerIdEntity(@NonNull String originalNumber, String name, String number, String prefix, boolean spam, int totalSpamReports, long expirationDate) {
        this.originalNumber = originalNumber;
        this.name = name;
        this.number = number;
        this.prefix = prefix;
        this.spam = spam;
        this.totalSpamReports = totalSpamReports;
        this.expirationDate = expirationDate;
    }

    /**
     * Uses the number as both originalNumber and number, with an empty prefix, no spam and
     * expiration 0L. Such a row is refreshed on its next lookup.
     */
    public static CallerIdEntity create(String number, String name) {
        return new CallerIdEntity(number, name, number, "", false, 0, 0L);
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    public String getOriginalNumber() {
        return originalNumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public int getTotalSpamReports() {
        return totalSpamReports;
    }

    public boolean getSpam() {
        return spam;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CallerIdEntity that = (CallerIdEntity) o;
        return Objects.equals(originalNumber, that.originalNumber);
    }

    @Override
    public int hashCode() {
        return Objects.hash(originalNumber);
    }

    @Override
    public String toString() {
        return "Person{" +
                "originalNumber='" + originalNumber + '\'' +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", prefix='" + prefix + '\'' +
                ", spam=" + spam +
                ", totalSpamReports=" + totalSpamReports +
                ", expirationDate=" + expirationDate +
                '}';
    }

    public void setOriginalNumber(@NonNull String originalNumber) {
        this.originalNumber = originalNumber;
    }

    public void setSpam(boolean spam) {
        this.spam = spam;
    }

    /**
     * Placeholder whose name and number are the key itself, with no prefix, no spam and expiration
     * 0L.
     */
    @Ignore
    public CallerIdEntity(@NonNull String originalNumber) {
        this.originalNumber = originalNumber;
        this.name = originalNumber;
        this.number = originalNumber;
        this.prefix = "";
        this.spam = false;
        this.totalSpamReports = 0;
        this.expirationDate = 0L;
    }
}
