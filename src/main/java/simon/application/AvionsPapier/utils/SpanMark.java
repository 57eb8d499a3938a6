package simon.application.AvionsPapier.utils;

/**
 * Represents a start offset + object to be used when applying a spannable.
 */
final class SpanMark {
  /**
   * Offset in the text where the span begins.
   */
  final int start;
  final Object span;

  public SpanMark(int start, Object span) {
    this.start = start;
    this.span = span;
  }
}
