package com.fenvidor.game.makeword;

/**
 * One row of the wordmain table, as DataBaseHelper.getWord reads it.
 */
public class PuzzleWord {

    private int wordId;
    private String word;
    private String isCompleted;
    /**
     * The riddle text that the riddle hint reveals.
     */
    private String imageName;
    /**
     * 1-based positions of the letters shown from the start, e.g. "1,4".
     */
    private String lettersToDisplay;

    public void setWordId(int wordId) {
        this.wordId = wordId;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getLettersToDisplay() {
        return lettersToDisplay;
    }

    public void setLettersToDisplay(String lettersToDisplay) {
        this.lettersToDisplay = lettersToDisplay;
    }
}
