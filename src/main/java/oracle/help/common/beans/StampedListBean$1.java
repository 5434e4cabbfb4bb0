package oracle.help.common.beans;

/**
 * Empty class with no members or behavior.
 */
class StampedListBean$1
{

}
