/*
 * Regex helpers: findFrom searches from an offset and returns a match result or null, and
 * groupRange turns a group's start and end into an IntRange.
 */
package unnamed;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;

public final class MatcherKt {
  private static final RegexMatchResult matchFrom(Matcher matcher, int start, CharSequence input) {
    return matcher.find(start)?((RegexMatchResult) new MatcherMatchResult(matcher, input)):null;
  }

  private static final IntRange computeGroupRange(MatchResult matchResult, int index) {
    // For a group that took no part in the match, start and end are both -1.
    return RangesKt.range(matchResult.start(index), matchResult.end(index));
  }

  public static final IntRange groupRange(MatchResult matchResult, int index) {
    return computeGroupRange(matchResult, index);
  }

  public static final RegexMatchResult findFrom(Matcher matcher, int start, CharSequence input) {
    return matchFrom(matcher, start, input);
  }
}
