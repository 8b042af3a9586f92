/*
 * A mutable call-list entry that implements Contact: getNumber returns the key passed to the
 * constructor and getName returns the title. Several fields do double duty, so getTime reads
 * artist and getCallType reads position. Equality and hashing depend only on itemId.
 */
package app.data.model2;

import android.graphics.Bitmap;
import android.net.Uri;

import id.caller.viewcaller.features.search.model.Contact;

public class MediaEntry implements Contact {

    /**
     * itemId is the only field that equals and hashCode read. It stays 0 until setId is called, so
     * entries that never get an id all compare equal.
     */
    private long itemId;
    /**
     * The key is set once in the constructor and never changes. It is the value getNumber returns.
     */
    private final String key;
    private String title;
    /**
     * artist also backs getTime, so setArtist changes what both getters return.
     */
    private String artist;
    private Uri coverUri;
    private Bitmap cover;
    /**
     * -1 marks an entry whose setLastPlayed has never been called.
     */
    private long lastPlayed = -1;
    private String album;
    private String genre;
    private String lyrics;
    private int duration;
    /**
     * position also backs getCallType, so setPosition changes both getters.
     */
    private int position;
    private boolean selected = false;
    /** True when the title came from the caller-ID lookup. */
    private boolean nameResolved = false;


    public MediaEntry(String key) {
        this.key = key;
        // The title starts as an empty string rather than null, so getName returns a non-null
        // value until setTitle is passed null.
        title = "";
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getNumber() {
        return key;
    }

    public String getAlbum() {
        return album;
    }

    public String getGenre() {
        return genre;
    }

    public int getDuration() {
        return duration;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain MediaEntry, even with the same itemId.
        if (o == null || MediaEntry.class != o.getClass()) return false;

        MediaEntry mediaEntry = (MediaEntry) o;

        return itemId == mediaEntry.itemId;
    }

    @Override
    public int hashCode() {
        // This folds the 64-bit id into 32 bits by XOR of its high and low halves. For example,
        // itemId 0x100000001 gives 1 ^ 1 = 0.
        return (int) (itemId ^ (itemId >>> 32));
    }

    public String getLyrics() {
        return lyrics;
    }

    public long getId() {
        return itemId;
    }

    @Override
    public String getName() {
        return title;
    }

    public Bitmap getCover() {
        return cover;
    }

    public Uri getCoverUri() {
        return coverUri;
    }

    public String getArtist() {
        return artist;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setCoverUri(Uri coverUri) {
        this.coverUri = coverUri;
    }

    /**
     * Changing the id changes equals and hashCode. An entry already stored in a HashSet, or used
     * as a HashMap key, would then no longer be found.
     */
    public void setId(long itemId) {
        this.itemId = itemId;
    }

    public void setCover(Bitmap cover) {
        this.cover = cover;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setLastPlayed(long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }

    public void setNameResolved(boolean nameResolved) {
        this.nameResolved = nameResolved;
    }

    public boolean isIdentified() {
        return nameResolved;
    }

    /**
     * The formatted call time, kept in the artist field.
     */
    public String getTime() {
        return artist;
    }

    /**
     * The call type, kept in the position field.
     */
    public int getCallType() {
        return position;
    }
}
