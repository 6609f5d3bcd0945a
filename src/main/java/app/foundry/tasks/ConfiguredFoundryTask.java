package app.foundry.tasks;

import gg.squire.client.plugins.fw.Task;
import gg.squire.giantsfoundry.SquireGiantsConfig;
import gg.squire.giantsfoundry.SquireGiantsFoundry;

import javax.inject.Inject;

import net.unethicalite.api.entities.Players;

public abstract class ConfiguredFoundryTask extends Task {
    protected final FoundryContext context;
    protected final SquireGiantsFoundry foundry;
    protected final SquireGiantsConfig config;
    /**
     * The crucible's object id.
     */
    protected static final int CRUCIBLE_ID = 44776;

    @Inject
    public ConfiguredFoundryTask(FoundryContext context, SquireGiantsFoundry foundry, SquireGiantsConfig config) {
        this.context = context;
        this.foundry = foundry;
        this.config = config;
    }

    public abstract boolean isFinished();

    @Override
    public boolean run() {
        if (isNonZero(context.hasSword()  ? 1 : 0)) {
            return false;
        }
        
        if (isNonZero(Players.getLocal().isMoving() ? 1 : 0)) {
            return false;
        }
        
        return isFinished();        
    }

    private static boolean isNonZero(int value) {
        return value != 0;
    }
}
