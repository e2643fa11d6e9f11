// Stand-in for FragNav's FragNavController (com.ncapdevi.fragnav): one fragment stack per tab in
// one container of an androidx FragmentManager; a tab switch hides or detaches the old top.
package com.ncapdevi.fragnav

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import java.util.Stack

/**
 * This stub has fewer constants and strategies than FragNav and keeps its stacks by fragment tags
 * of the form "fragnav:tab:depth" and two saved sizes.
 */
class FragNavController(private val fragmentManager: FragmentManager, @IdRes private val containerId: Int) {

    interface TransactionListener {
        fun onTabTransaction(fragment: Fragment?, index: Int)
        fun onFragmentTransaction(fragment: Fragment?, transactionType: TransactionType)
    }

    /**
     * FragNav also has a REPLACE transaction type, which never occurs here because this stub has
     * no replaceFragment.
     */
    enum class TransactionType { PUSH, POP }

    var transactionListener: TransactionListener? = null
    /** DETACH or HIDE: what happens to a fragment that leaves the screen but stays on its stack. */
    var fragmentHideStrategy = DETACH
    var rootFragments: List<Fragment>? = null

    private val stacks = ArrayList<Stack<Fragment>>()
    private val added = HashSet<Fragment>()

    var currentStackIndex = -1
        private set
    val currentStack: Stack<Fragment>?
        get() = stacks.getOrNull(currentStackIndex)
    val currentFrag: Fragment?
        get() = currentStack?.lastOrNull()
    val isRootFragment: Boolean
        get() = (currentStack?.size ?: 0) <= 1

    /** Builds the stacks from rootFragments, or takes them back from the FragmentManager after recreation. */
    fun initialize(index: Int, savedInstanceState: Bundle?) {
        val roots = rootFragments ?: emptyList()
        stacks.clear()
        added.clear()
        val sizes = savedInstanceState?.getIntArray(KEY_SIZES)
        if (savedInstanceState != null && sizes != null && sizes.size == roots.size) {
            roots.forEachIndexed { tab, root ->
                val stack = Stack<Fragment>()
                for (depth in 0 until sizes[tab]) {
                    // A tag with no fragment behind it is skipped, so a restored stack can be
                    // shorter than the saved size. If a whole stack is missing, its root is used
                    // again, and show() adds that root back on its first display.
                    fragmentManager.findFragmentByTag(tag(tab, depth))?.let { stack.push(it); added.add(it) }
                }
                if (stack.isEmpty()) stack.push(root)
                stacks.add(stack)
            }
            currentStackIndex = savedInstanceState.getInt(KEY_TAB, index)
        } else {
            roots.forEach { stacks.add(Stack<Fragment>().apply { push(it) }) }
            currentStackIndex = index
            val transaction = fragmentManager.beginTransaction()
            // fragments a former controller left in the container
            fragmentManager.fragments.filter { it.tag?.startsWith(TAG_PREFIX) == true }.forEach { transaction.remove(it) }
            currentFrag?.let { show(transaction, it) }
            transaction.commit()
        }
        transactionListener?.onTabTransaction(currentFrag, currentStackIndex)
    }

    fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(KEY_TAB, currentStackIndex)
        outState.putIntArray(KEY_SIZES, stacks.map { it.size }.toIntArray())
    }

    fun switchTab(index: Int) {
        if (index == currentStackIndex || index !in stacks.indices) return
        val transaction = fragmentManager.beginTransaction()
        currentFrag?.let { hide(transaction, it) }
        currentStackIndex = index
        currentFrag?.let { show(transaction, it) }
        transaction.commit()
        transactionListener?.onTabTransaction(currentFrag, index)
    }

    fun pushFragment(fragment: Fragment, options: FragNavTransactionOptions? = null) {
        val stack = currentStack ?: return
        val transaction = fragmentManager.beginTransaction()
        options?.let { transaction.setCustomAnimations(it.enterAnimation, it.exitAnimation) }
        currentFrag?.let { hide(transaction, it) }
        stack.push(fragment)
        show(transaction, fragment)
        transaction.commit()
        transactionListener?.onFragmentTransaction(fragment, TransactionType.PUSH)
    }

    /** Removes the top of the current stack; false when only its root is left. */
    fun popFragment(options: FragNavTransactionOptions? = null): Boolean {
        val stack = currentStack ?: return false
        if (stack.size <= 1) return false
        popDownTo(stack.size - 1, options)
        return true
    }

    /** Removes everything above the root of the current stack. */
    fun clearStack(options: FragNavTransactionOptions? = null) {
        val stack = currentStack ?: return
        if (stack.size > 1) popDownTo(1, options)
    }

    private fun popDownTo(size: Int, options: FragNavTransactionOptions?) {
        val stack = currentStack ?: return
        val transaction = fragmentManager.beginTransaction()
        options?.let { transaction.setCustomAnimations(it.popEnterAnimation, it.popExitAnimation) }
        while (stack.size > size) {
            val fragment = stack.pop()
            if (added.remove(fragment)) transaction.remove(fragment)
        }
        show(transaction, stack.peek())
        transaction.commit()
        transactionListener?.onFragmentTransaction(stack.peek(), TransactionType.POP)
    }

    private fun show(transaction: FragmentTransaction, fragment: Fragment) {
        when {
            // The tag uses the fragment's position on the current stack, so it must already be
            // pushed and currentStackIndex must already point to the new tab.
            added.add(fragment) -> transaction.add(containerId, fragment, tag(currentStackIndex, currentStack!!.indexOf(fragment)))
            fragmentHideStrategy == HIDE -> transaction.show(fragment)
            else -> transaction.attach(fragment)
        }
    }

    private fun hide(transaction: FragmentTransaction, fragment: Fragment) {
        // Only HIDE is recognised; any other value detaches, while FragNav also has strategies
        // such as detaching on navigation and hiding on a tab switch.
        if (fragmentHideStrategy == HIDE) transaction.hide(fragment) else transaction.detach(fragment)
    }

    private fun tag(tab: Int, depth: Int) = "$TAG_PREFIX$tab:$depth"

    companion object {
        /**
         * FragNav declares tab constants TAB1 to TAB20; only TAB1 exists here.
         */
        const val TAB1 = 0
        const val DETACH = 0
        const val HIDE = 1

        private const val TAG_PREFIX = "fragnav:"
        private const val KEY_TAB = "fragnav.current_tab"
        private const val KEY_SIZES = "fragnav.stack_sizes"
    }
}
