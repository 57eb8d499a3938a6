/*
 * Holds one paper airplane's fixed data (resource ids for the name, the preview and each step's
 * image, text and duration, plus difficulty, category and code) and its changeable lock, rating
 * and price. The constructor checks the step arrays, so index i of each one always describes the
 * same step. Sorting goes through compareTo into compareWith, which reads the shared
 * PlaneCatalog.sortOrder on every call, so a sort uses whatever order is set when it runs.
 */
package simon.application.AvionsPapier.content;

import simon.application.AvionsPapier.App;

public class Airplane implements Comparable {

    public final int id;
    public final int category;
    public final int nameRes;
    public final int difficulty;
    public final int previewRes;
    public final int[] stepImages;
    public final int[] stepTexts;
    public final int[] durations;
    public final String code;
    public final Inventory inventory;

    public boolean locked;
    public float rating;
    public String price;

    public Airplane(int id, int category, int nameRes, int difficulty, Inventory inventory,
                    String code, int[] stepImages, int previewRes, int[] stepTexts, int[] durations) {

        // All three step arrays must have the same length; for example 5 images, 5 texts and 4
        // durations throws with "Not same size 5 5 4".
        if (stepImages.length != stepTexts.length || stepTexts.length != durations.length) {
            throw new RuntimeException("Not same size " + stepImages.length + " " + stepTexts.length + " " + durations.length);
        }

        this.id = id;
        this.category = category;
        this.nameRes = nameRes;
        this.difficulty = difficulty;

        this.inventory = inventory;
        this.code = code;
        this.stepImages = stepImages;
        this.previewRes = previewRes;
        this.stepTexts = stepTexts;
        this.durations = durations;

        // Starts with a rating of -1 and locked; only a plane with no Inventory entry starts
        // unlocked.
        this.rating = -1f;
        this.locked = true;

        if (inventory == null) {
            this.locked = false;
        }
    }


    public int compareWith(Airplane plane) {

        int result = 0;

        // If no case matches, result stays 0 and the two planes count as equal.
        switch (PlaneCatalog.sortOrder) {

            case ALPHABETICAL:
                result = compareByName(plane);
                break;

            case DIFFICULTY:
                result = compareByDifficulty(plane);
                // When difficulty ties, the plane with fewer steps comes first, then the names
                // decide.
                if (result == 0) {
                    result = compareByFoldCount(plane);
                    if (result == 0) {
                        result = compareByName(plane);
                    }
                }
                break;

            case RATING:
                // ratingDelta is other minus this, so higher ratings sort first: this 4.5 against
                // 3.0 gives -1.5 and result -1. Equal ratings fall back to the name.
                float comparison = ratingDelta(plane);

                if (comparison != 0) {
                    if (comparison > 0) {
                        result = 1;
                    }
                    else {
                        result = -1;
                    }
                }
                else {
                    result = compareByName(plane);
                }
        }

        return result;
    }

    public int compareByName(Airplane plane) {

         // With no App instance every name comparison returns 0, which leaves those planes tied.
         if (App.getInstance() == null) {
             return 0;
         }

         else {
             return App.getAppContext().getString(nameRes).compareTo(App.getAppContext().getString(plane.nameRes));
         }
     }

    /**
     * Plain int subtraction, so lower difficulty comes first: 2 - 5 = -3.
     */
    public int compareByDifficulty(Airplane plane) {
        return this.difficulty - plane.difficulty;
    }

    @Override
    public int compareTo(Object plane) {
        return compareWith((Airplane) plane);
    }

    public int compareByFoldCount(Airplane plane) {
        // Step count is the stepImages length, which the constructor ties to the other step
        // arrays.
        return this.stepImages.length - plane.stepImages.length;
    }

    public float ratingDelta(Airplane plane) {
        return plane.rating - this.rating;
    }
}
