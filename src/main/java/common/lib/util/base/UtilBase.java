package common.lib.util.base;

/**
 * Base class of the static helper classes; it holds nothing.
 */
public class UtilBase {
}
