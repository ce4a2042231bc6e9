package redblack;

import java.util.Comparator;

/**
 * The shared empty node: black, size 0, its own children.
 */
public final class NilNode<K, V> implements TreeNode<K, V> {

    public static final NilNode INSTANCE = new NilNode();

    private NilNode() {
    }

    @Override
    public K getKey() {
        return null;
    }

    @Override
    public V getValue() {
        return null;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean isRed() {
        return false;
    }

    @Override
    public int size() {
        return 0;
    }

    @Override
    public TreeNode<K, V> insert(K key, V value, Comparator<K> comparator) {
        // A new entry starts as a red leaf.
        return new RedNode<K, V>(key, value, null, null);
    }

    @Override
    public TreeNode<K, V> remove(K key, Comparator<K> comparator) {
        return this;
    }

    @Override
    public TreeNode<K, V> min() {
        return this;
    }

    @Override
    public TreeNode<K, V> max() {
        return this;
    }

    @Override
    public TreeNode<K, V> getLeft() {
        return this;
    }

    @Override
    public TreeNode<K, V> getRight() {
        return this;
    }

    @Override
    public TreeNode<K, V> copyWith(Color2 color, TreeNode<K, V> left, TreeNode<K, V> right) {
        return this;
    }
}
