/*
 * A Room entity for one row of the recordings table: a call recording's type, number, date,
 * duration and the path of its audio file.
 */
package id.caller.viewcaller.data.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity(tableName = "recordings")
public class Recording {
  /**
   * With autoGenerate, an id of 0 on insert lets SQLite assign the next value.
   */
  @PrimaryKey(autoGenerate = true)
  @ColumnInfo(name = "id")
  private long id;
  /**
   * The field is type but the column is types, so queries must use the column name.
   */
  @ColumnInfo(name = "types")
  private int type;
  @ColumnInfo(name = "number")
  private String number;
  @ColumnInfo(name = "date")
  private long date;
  @ColumnInfo(name = "duration")
  private int duration;
  /**
   * May be null; AppDatabase hides any recording whose path is null or whose file no longer
   * exists.
   */
  @ColumnInfo(name = "file")
  private String filePath;

  public void setDate(long date) {
    this.date = date;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getFilePath() {
    return filePath;
  }

  public long getId() {
    return id;
  }

  public String getNumber() {
    return number;
  }

  public int getType() {
    return type;
  }

  @Override @NotNull public String toString() {
    return "CallDb{"
        + "id="
        + id
        + ", types="
        + type
        + ", number='"
        + number
        + '\''
        + ", date="
        + date
        + ", duration="
        + duration
        + ", filePath='"
        + filePath
        + '\''
        + '}';
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public int getDuration() {
    return duration;
  }

  public long getDate() {
    return date;
  }

  public void setType(int type) {
    this.type = type;
  }
}
