package com.valbelor.waiter.entities;

/**
 * One stored offer as the offers grid shows it: songTitle is the offer, personphoto its image,
 * offernumber the percentage, songAuthor the price and songCover the date.
 */
public class SongObject {

    public String songTitle;
    public String personphoto;
    public String offernumber;
    public String songAuthor;
    public String songCover;

    public String getSongTitle() {
        return songTitle;
    }

    public void setSongTitle(String songTitle) {
        this.songTitle = songTitle;
    }

    public void setPersonphoto(String personphoto) {
        this.personphoto = personphoto;
    }

    public void setOffernumber(String offernumber) {
        this.offernumber = offernumber;
    }

    public void setSongAuthor(String songAuthor) {
        this.songAuthor = songAuthor;
    }

    public void setSongCover(String songCover) {
        this.songCover = songCover;
    }
}
