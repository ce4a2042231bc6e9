/*
 * A RecordItem that adds nothing, keeping the inherited record and popup menu.
 */
package app.recorder.ui

import cn.jalvovio.recorder.model.Record

class SimpleRecordItem(record: Record) : RecordItem(record){

}
