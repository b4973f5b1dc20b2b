/*
 * Runs after the delayed post from a category click, so that only the clicked button stays
 * selected once the list has scrolled.
 */
package com.tordator.duck.cpl;

class CategoryReselectTask implements Runnable {

    final CategoryClickListener task;
    CategoryReselectTask(CategoryClickListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.fragment.clearCategorySelection();
        task.categoryView.setSelected(true);
    }

}
