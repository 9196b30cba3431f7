package app.nav

import app.actions.DispatchLambda
import app.di.injection
import app.model.ChannelRepository
import org.kodein.di.direct
import org.kodein.di.instance

/** Input callbacks by kind; 7: makes a group of the name typed and adds the dialog's channel to it. */
class CallbackGroup(private val kind: Int, private val target: Any, private val payload: Any) : (String) -> Any? {
    override fun invoke(name: String): Any? {
        val group = injection.direct.instance<ChannelRepository>().addGroup(name)
        return DispatchLambda(13, payload, group).invoke()
    }
}
