package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class MatcherKt {
  private static final RegexMatchResult matchFrom(Matcher $this$findFrom, int start, CharSequence input) {
    // find(start) resets the matcher before searching. It returns null when nothing matches at or
    // after start.
    return $this$findFrom.find(start)?((RegexMatchResult) new MatcherMatchResult($this$findFrom, input)):null;
  }

  private static final IntRange computeGroupRange(MatchResult $this$computeGroupRange, int index) {
    // For a group that took no part in the match, Matcher gives -1 for both start and end.
    return RangesKt.range($this$computeGroupRange.start(index), $this$computeGroupRange.end(index));
  }

  public static final IntRange groupRange(MatchResult $this$groupRange, int index) {
    return computeGroupRange($this$groupRange, index);
  }

  public static final RegexMatchResult findFrom(Matcher $this$findFrom, int index, CharSequence input) {
    return matchFrom($this$findFrom, index, input);
  }
}
