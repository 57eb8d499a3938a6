package simon.application.AvionsPapier.content;

public class Fold {

    public final int title;
    public final int[] stepImages;
    // Thumbnail shown in the fold list
    public final int thumbnail;

    // The folds have no video, so their step times are not kept
    public Fold(int title, int[] stepImages, int thumbnail, int[] stepTimes) {
        this.title = title;
        this.stepImages = stepImages;
        this.thumbnail = thumbnail;
    }
}
