/*
 * Keeps the last NodeState it received and calls onChange only when a different state arrives.
 */
package app.lifecycle

import node.BaseNode

class ValueObserver : BaseNode(), StateEventNode {
    lateinit var onChange: (NodeState) -> Unit

    @JvmField
    var value: NodeState? = null

    override fun onStateEvent(state: NodeState) {
        if (value != state) {
            value = state
            onChange.invoke(state)
        }
    }
}
