/*
 * Groups StateItem, which pairs a nullable key with a nullable value of any type.
 */
package com.instabug.library.model

class State {
    /** One item of the state; the key may be null. */
    class StateItem<V>(val key: String?, val value: V?)
}
