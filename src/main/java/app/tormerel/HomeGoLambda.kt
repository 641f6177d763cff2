/*
 * Adapts a single stored callback into a no-argument action, with classId choosing the page to
 * open or the Boolean to pass.
 */
package app.tormerel

class HomeGoLambda(val classId: Int, val go: Any?) : () -> Unit {
    override fun invoke() {
        when (classId) {
            // Ids 0 to 5 need go to be a (Page) -> Unit.
            0 -> (go as (Page) -> Unit)(Page.Edit(Draft.New))
            1 -> (go as (Page) -> Unit)(Page.Welcome)
            2 -> (go as (Page) -> Unit)(Page.Coffee)
            3 -> (go as (Page) -> Unit)(Page.Setup)
            4 -> (go as (Page) -> Unit)(Page.LeftAlone)
            5 -> (go as (Page) -> Unit)(Page.About)
            // Ids 6 and up need a (Boolean) -> Unit, and any id above 7 acts like 6.
            6 -> (go as (Boolean) -> Unit)(false)
            7 -> (go as (Boolean) -> Unit)(true)
            else -> (go as (Boolean) -> Unit)(false)
        }
    }
}
