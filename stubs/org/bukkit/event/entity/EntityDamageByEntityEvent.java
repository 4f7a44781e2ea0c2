/*
 * Stand-in for the Bukkit API (stubs/): the damager strikes the entity.
 */
package org.bukkit.event.entity;

public class EntityDamageByEntityEvent {

	private final Object damager;
	private final Object entity;

	public EntityDamageByEntityEvent(Object damager, Object entity) {
		this.damager = damager;
		this.entity = entity;
	}

	public Object getDamager() {
		return damager;
	}

	public Object getEntity() {
		return entity;
	}
}
