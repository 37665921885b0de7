/*
 * Declares an empty class with no members or behavior.
 */
package com.zaltatro.allinone.watch.dynamic.event

class DynamicEvents
