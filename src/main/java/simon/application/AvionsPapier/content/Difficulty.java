/*
 * Names three orderings that match the case labels of the switch in Airplane.compareWith.
 */
package simon.application.AvionsPapier.content;

public enum Difficulty {
    ALPHABETICAL,
    DIFFICULTY,
    RATING
}
