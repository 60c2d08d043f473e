package app.core;

/**Represents a single word in a typing challenge*/

public class WordChallenge{

    private String word; // the target word.

    private String hint; // the hint string shown to guide users.

    private String typed; // exact input if they submitted, null otherwise

    private String feedback; // feedback string after submission, null before submission

    public WordChallenge(String word) {
        // A null word is rejected because the hint is built from it at once.
        if (word == null)
            throw new IllegalArgumentException("Word for constructor is null");
        this.word = word;
        typed = null;
        feedback = null;
        hint = WordFormatter.createHint(word);
    }

    public String getHint() {
        return hint;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getWord() {
        return word;
    }

    public String getTyped() {
        return typed;
    }

    public boolean isCorrect() {
        boolean isCorrect=false;

        // An unsubmitted challenge is never correct, and the comparison is exact even when the
        // feedback ignored case.
        if(typed!=null)
            isCorrect=typed.equals(word);

        return isCorrect;
    }

    /**
     * Checks if the typing has already been done
     * @return true if the typing is done, false otherwise
     */
    public boolean hasTyped() {
        return typed != null;
    }

    /**
     * Resets the WordChallenge, clearing the input and feedback and rebuilding the hint
     */
    public void reset() {
        typed = null;
        feedback = null;
        // The hint is built again from the same word.
        hint = WordFormatter.createHint(word);
    }

    /**Submits the input string and generates the feedback string to show on the screen by comparing
     * the input with the word */
    public void submitInput(String input, boolean ignoreCase) {
        // Null input is ignored and keeps any earlier submission; any other input replaces both
        // the typed text and the feedback.
        if (input != null) {
            typed = input;
            feedback = WordFormatter.createFeedback(input, word, ignoreCase);
        }
    }
}
