/*
 * Holds a person's detail record from JSON, with boxed fields for most scalars so that an absent
 * key leaves null rather than 0 or false. Gson builds it through the no-arg constructor, which
 * routes through the mask constructor with every bit set. The getters and setters then read and
 * write the fields without checks.
 */
package com.calritor.tv.room.data.model.vod;

import androidx.annotation.Keep;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class TMDBPersonInfo {
    private Boolean adult;
    /**
     * Read directly from the snake_case key. A missing key leaves null, not an empty list.
     */
    private List<String> also_known_as;
    private String biography;
    private String birthday;
    private CombinedCredits combined_credits;
    /**
     * Declared as Object, so Gson stores whatever JSON value arrives: a String for text, a Double
     * for a number, a Map for an object, a List for an array, or null. Callers must check the type
     * before casting.
     */
    private Object deathday;
    /**
     * This is a boxed Integer, so a missing gender or id stays null, and unboxing it into an int
     * throws NullPointerException.
     */
    private Integer gender;
    private Object homepage;
    private Integer id;
    /**
     * Images is a separate type from the TmdbImages used by TMDBInfo, though both are filled from
     * a key named images.
     */
    private Images images;
    /**
     * This is the only reference field whose default is "" rather than null.
     */
    private String imdb_id;
    private String known_for_department;
    private String name;
    private String place_of_birth;
    /**
     * popularity and requestId are primitives, so they start at 0.0 and 0 instead of null.
     */
    private double popularity;
    private String profile_path;
    private int requestId;

    /**
     * Passes mask 131071 (2^17 - 1), which sets all 17 bits, so every argument is swapped for its
     * default. The result is requestId 0, popularity 0.0, imdb_id "" and null for the rest.
     */
    public TMDBPersonInfo() {
        this(0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0.0d, null, 131071, null);
    }

    /**
     * Stores each of the 17 arguments as given, with no checks. This constructor does not apply
     * the "" default for imdb_id, so passing null here keeps null.
     */
    public TMDBPersonInfo(int requestId, Boolean adult, List<String> also_known_as, String biography, String birthday, CombinedCredits combined_credits, Object deathday, Integer gender, Object homepage, Integer id, Images images, String imdb_id, String known_for_department, String name, String place_of_birth, double popularity, String profile_path) {
        this.requestId = requestId;
        this.adult = adult;
        this.also_known_as = also_known_as;
        this.biography = biography;
        this.birthday = birthday;
        this.combined_credits = combined_credits;
        this.deathday = deathday;
        this.gender = gender;
        this.homepage = homepage;
        this.id = id;
        this.images = images;
        this.imdb_id = imdb_id;
        this.known_for_department = known_for_department;
        this.name = name;
        this.place_of_birth = place_of_birth;
        this.popularity = popularity;
        this.profile_path = profile_path;
    }

    // Each set bit of mask replaces the matching argument with its default value.
    public TMDBPersonInfo(int requestId, Boolean adult, List alsoKnownAs, String biography, String birthday, CombinedCredits combinedCredits, Object deathday, Integer gender, Object homepage, Integer id, Images images, String imdbId, String knownForDepartment, String name, String placeOfBirth, double popularity, String profilePath, int mask, DefaultConstructorMarker marker) {
        // Bits follow parameter order, from 1 for requestId to 65536 for profilePath. For example,
        // mask 2048 with imdbId null yields "", while mask 0 passes every argument through. The
        // marker is never read.
        this((mask & 1) != 0 ? 0 : requestId, (mask & 2) != 0 ? null : adult, (mask & 4) != 0 ? null : alsoKnownAs, (mask & 8) != 0 ? null : biography, (mask & 16) != 0 ? null : birthday, (mask & 32) != 0 ? null : combinedCredits, (mask & 64) != 0 ? null : deathday, (mask & 128) != 0 ? null : gender, (mask & 256) != 0 ? null : homepage, (mask & 512) != 0 ? null : id, (mask & 1024) != 0 ? null : images, (mask & 2048) != 0 ? "" : imdbId, (mask & 4096) != 0 ? null : knownForDepartment, (mask & 8192) != 0 ? null : name, (mask & 16384) != 0 ? null : placeOfBirth, (mask & 32768) != 0 ? 0.0d : popularity, (mask & 65536) != 0 ? null : profilePath);
    }

    public final Boolean getAdult() {
        return this.adult;
    }

    public final List<String> getAlso_known_as() {
        return this.also_known_as;
    }

    public final String getBiography() {
        return this.biography;
    }

    public final String getBirthday() {
        return this.birthday;
    }

    public final CombinedCredits getCombined_credits() {
        return this.combined_credits;
    }

    public final Object getDeathday() {
        return this.deathday;
    }

    public final Integer getGender() {
        return this.gender;
    }

    public final Object getHomepage() {
        return this.homepage;
    }

    public final Integer getId() {
        return this.id;
    }

    public final Images getImages() {
        return this.images;
    }

    public final String getImdb_id() {
        return this.imdb_id;
    }

    public final String getKnown_for_department() {
        return this.known_for_department;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPlace_of_birth() {
        return this.place_of_birth;
    }

    public final double getPopularity() {
        return this.popularity;
    }

    public final String getProfile_path() {
        return this.profile_path;
    }

    public final int getRequestId() {
        return this.requestId;
    }

    public final void setAdult(Boolean adult) {
        this.adult = adult;
    }

    public final void setAlso_known_as(List<String> also_known_as) {
        this.also_known_as = also_known_as;
    }

    public final void setBiography(String biography) {
        this.biography = biography;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final void setCombined_credits(CombinedCredits combined_credits) {
        this.combined_credits = combined_credits;
    }

    public final void setDeathday(Object deathday) {
        this.deathday = deathday;
    }

    public final void setGender(Integer gender) {
        this.gender = gender;
    }

    public final void setHomepage(Object homepage) {
        this.homepage = homepage;
    }

    public final void setId(Integer id) {
        this.id = id;
    }

    public final void setImages(Images images) {
        this.images = images;
    }

    public final void setImdb_id(String imdb_id) {
        this.imdb_id = imdb_id;
    }

    public final void setKnown_for_department(String known_for_department) {
        this.known_for_department = known_for_department;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPlace_of_birth(String place_of_birth) {
        this.place_of_birth = place_of_birth;
    }

    public final void setPopularity(double popularity) {
        this.popularity = popularity;
    }

    public final void setProfile_path(String profile_path) {
        this.profile_path = profile_path;
    }

    public final void setRequestId(int requestId) {
        this.requestId = requestId;
    }
}
