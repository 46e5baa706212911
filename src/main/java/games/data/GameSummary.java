package games.data;

/**
 * A short game record: its kind and three texts, in field-id order.
 */
public final class GameSummary {
    public static final GameSummaryCreator CREATOR = new GameSummaryCreator();
    public final int kind;
    public final String firstText;
    public final String secondText;
    public final String thirdText;

    public GameSummary(int kind, String firstText, String secondText, String thirdText) {
        this.kind = kind;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }
}
