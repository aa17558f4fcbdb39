/*
 * A marker type that adds no members to AdHelper.
 */
package com.mivorio.dev680484.app733907;

public interface AdHelperInterface extends AdHelper {
}
