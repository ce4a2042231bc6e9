package redblack;

import java.util.Comparator;

/**
 * A node of the persistent left-leaning red-black tree, or the empty node that ends each path.
 */
public interface TreeNode<K, V> {

    K getKey();

    V getValue();

    boolean isEmpty();

    boolean isRed();

    int size();

    TreeNode<K, V> insert(K key, V value, Comparator<K> comparator);

    TreeNode<K, V> remove(K key, Comparator<K> comparator);

    TreeNode<K, V> min();

    TreeNode<K, V> max();

    TreeNode<K, V> getLeft();

    TreeNode<K, V> getRight();

    /**
     * A copy with the given colour; null children keep the current ones.
     */
    TreeNode<K, V> copyWith(Color2 color, TreeNode<K, V> left, TreeNode<K, V> right);
}
