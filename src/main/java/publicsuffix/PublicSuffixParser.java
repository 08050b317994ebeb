/*
 * Decodes a compact string trie into an immutable map from suffix to PublicSuffixType. parse
 * starts one parseRule per top-level rule. Each parseRule reads one label up to a terminator and
 * pushes it reversed onto a stack, then stores the joined stack as a key when the terminator calls
 * for it. Unless the terminator closes the level, it recurses into child rules before popping its
 * label.
 */
package publicsuffix;

import com.google.common.base.Joiner;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Queues;
import com.google.thirdparty.publicsuffix.PublicSuffixType;

import java.util.ArrayDeque;

/**
 Parser which parses provided source into {@link ImmutableMap} where keys represent
 public suffix names and values are the {@link PublicSuffixType} of each suffix.
 */
public abstract class PublicSuffixParser {

    /**
     * The separator is empty, so labels are concatenated as they are; any separators must already
     * be in the encoded text.
     */
    public static final Joiner joiner = Joiner.on("");

    public static int parseRule(
            ArrayDeque<StringBuilder> branch,
            String encoded,
            int pos,
            ImmutableMap.Builder<String, PublicSuffixType> tree
    ) {
        int len = encoded.length();
        char terminator = 0;
        int child = pos;
        for (; child < len; child++) {
            terminator = encoded.charAt(child);
            // These five characters end a label. If none is found, the last character read stays
            // in terminator.
            if (terminator == '&' || terminator == '?' || terminator == '!' || terminator == ':' || terminator == ',') {
                break;
            }
        }
        CharSequence part = encoded.subSequence(pos, child);
        branch.push(new StringBuilder(part).reverse());
        // '&' ends a label without adding a key, but its children are still parsed.
        boolean addsKey = (
                terminator == '!' || terminator == '?' || terminator == ':' || terminator == ','
        );
        if (addsKey) {
            // push adds at the head, so the deepest label comes first: for "ab!c,?" the keys are
            // "ba" and then "cba".
            String key = joiner.join(branch);
            // An empty joined label adds no entry.
            if (key.length() > 0) {
                PublicSuffixType type = PublicSuffixType.fromCode(terminator);
                tree.put(key, type);
            }
        }
        // Steps past the terminator before any children are read.
        child++;
        // '?' and ',' end the current level, so only the other terminators descend into children.
        if (terminator != '?' && terminator != ',') {
            while (child < len) {
                int consumed = parseRule(branch, encoded, child, tree);
                child += consumed;
                // After each child, a '?' or ',' at the next position closes this node's child
                // list and is consumed.
                if (encoded.charAt(child) == '?' || encoded.charAt(child) == ',') {
                    child++;
                    break;
                }
            }
        }
        // Popping restores the stack so the next sibling starts from the parent's labels.
        branch.pop();
        // The count returned includes the terminators, so callers can advance their position by
        // it.
        return child - pos;
    }

    public static ImmutableMap<String, PublicSuffixType> parse(String encoded) {
        ImmutableMap.Builder<String, PublicSuffixType> publicSuffixesTree = ImmutableMap.builder();
        int len = encoded.length();
        int i = 0;
        while (i < len) {
            // Each top-level rule starts from an empty stack.
            ArrayDeque<StringBuilder> branch = Queues.newArrayDeque();
            int consumed = parseRule(branch, encoded, i, publicSuffixesTree);
            i += consumed;
        }
        // buildOrThrow throws IllegalArgumentException if the same suffix was added twice.
        return publicSuffixesTree.buildOrThrow();
    }
}
