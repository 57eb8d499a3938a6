/*
 * Holds one row of the tips list. A header row uses header and headerIcon, a question row uses
 * question and answer, and the fields a row does not use are 0. isHeader tells the two kinds
 * apart.
 */
package simon.application.AvionsPapier.content;

public class Tip {

    public final boolean isHeader;
    public final int header;
    public final int headerIcon;
    public final int question;
    public final int answer;

    private Tip(boolean isHeader, int header, int headerIcon, int question, int answer) {
        this.isHeader = isHeader;
        this.header = header;
        this.headerIcon = headerIcon;
        this.question = question;
        this.answer = answer;
    }

    // Section title of the tips list
    public static Tip header(int title, int icon) {
        return new Tip(true, title, icon, 0, 0);
    }

    public static Tip question(int question, int answer) {
        return new Tip(false, 0, 0, question, answer);
    }
}
