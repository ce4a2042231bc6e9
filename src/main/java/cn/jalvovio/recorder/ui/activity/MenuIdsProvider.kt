/*
 * Supplies, as a lazy initializer, the drawer ids never marked checked: the trash and import-file
 * entries.
 */
package cn.jalvovio.recorder.ui.activity

import cn.jalvovio.recorder.R

object MenuIdsProvider : Function0<ArrayList<Int>> {
    override fun invoke(): ArrayList<Int> {
        return arrayListOf(
            R.id.menu_trash,
            R.id.menu_import_file,
        )
    }
}
