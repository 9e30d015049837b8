/*
 * Sorts an array of Comparable in place by recursive quicksort, ascending or descending by the
 * flag. The public entry skips an empty array and passes the full index range to the recursion.
 * The recursion picks a middle pivot, parks it at the end and partitions the rest with two
 * converging indices. It then swaps the pivot into its final slot and recurses on each side that
 * still holds two or more elements.
 */
package com.talletia.resmaster.util.data;

/**
 * 排序算法的抽象实现。<br>
 *
 */
public class SortUtils{
    /**
     * 升序
     */
    public static final boolean SORT_ASC = true;

    /**
     * 降序
     */
    public static final boolean SORT_DESC = false;

    /**
     * 提供快速排序算法，支持升序和降序两种排序方式。如果排序的数组中包含基本类型变量，
     * 请使用其对应封装类型。
     *
     * @param items 需要快速排序的数组。包含的元素需要实现 Comparable 接口。
     * @param order 排序方式。
     */
    public static void quickSort(Comparable[] items, boolean order) {
        // An empty array has no valid end index, so it returns before recursing; a null array
        // throws at items.length.
        if (items.length == 0) {
            return;
        }
        quickSort(items, order, 0, items.length - 1);
    }

    /**
     * 递归实现，完成快速排序。
     */
    private static void quickSort(Comparable[] items, boolean order, int start, int end) {
        //找到基准点
        int pivot = findPivot(start, end);
        //把基准点放到最末尾
        swap(items, pivot, end);
        //把数组以基准点（已位于末尾）进行划分（partition）
        int p = partition(items, order, start - 1, end, end);
        //把基准点放到大小区域的中间
        swap(items, p, end);
        // Sides of zero or one element are already in place, so each side needs at least two
        // elements to recurse; e.g. [3,1,2] ascending partitions to [1,2,3] with p=0, so only
        // range 1..2 recurses.
        if (p - start > 1) {
            quickSort(items, order, start, p - 1);
        }
        if (end - p > 1) {
            quickSort(items, order, p + 1, end);
        }
    }

    /**
     * 排序过程数组划分方法。
     */
    private static int partition(Comparable[] items, boolean order, int start, int end, int pivot) {
        // The caller passes start-1 and end, so ++a first reads the range start and --b first
        // reads end-1, and no swap ever moves the pivot held at end.
        int a = start;  //从指定左边开始
        int b = end;    //从指定右边开始
        if (order == SORT_ASC) {
            while (true) {
                while (a < b && compare(items, ++a, pivot) < 0) ;
                while (a < b && compare(items, --b, pivot) > 0) ;
                if (a >= b) { //没有更小的数了
                    break;
                } else {
                    swap(items, a, b);
                }
            }
        } else {
            while (true) {
                while (a < b && compare(items, ++a, pivot) > 0) ;
                while (a < b && compare(items, --b, pivot) < 0) ;
                if (a >= b) { //没有更小的数了
                    break;
                } else {
                    swap(items, a, b);
                }
            }
        }
        // a stops at the first element not ordered before the pivot, which is the pivot's final
        // slot; the caller swaps it there.
        return a;
    }

    /**
     * 找到合适的基准点。
     */
    private static int findPivot(int start, int end) {

        // Integer division already floors the midpoint, e.g. start 1 and end 2 give 1.
        return (int) Math.ceil((start + end) / 2);
    }


    /**
     * 对数组中的两个元素进行比较。
     */
    private static int compare(Comparable[] items, int a, int b) {
        return items[a].compareTo(items[b]);
    }

    /**
     * 交换数组中的两个元素的位置。
     */
    private static void swap(Comparable[] items, int a, int b) {
        Comparable temp = items[a];
        items[a] = items[b];
        items[b] = temp;
    }
}
