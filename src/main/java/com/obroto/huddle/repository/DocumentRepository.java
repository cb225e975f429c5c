/*
 * Caches User entities and keeps per-link lists of them in the MembershipRepository. Reads return
 * the task assignees or the team members stored for a documentLink, and each save first puts the
 * users into the inherited cache and then replaces the stored list for that link.
 */
package com.obroto.huddle.repository;

import com.obroto.huddle.backend.storage.database.MembershipRepository;
import com.obroto.huddle.model.User;

import java.util.List;

public class DocumentRepository extends EntityCache<User> {

	private final MembershipRepository membershipRepository;

	public DocumentRepository(com.obroto.huddle.cache.EntityCache entityCache, MembershipRepository membershipRepository) {
		super(User.class, entityCache, membershipRepository);
		this.membershipRepository = membershipRepository;
	}

	public void deleteDocuments(String documentLink) {
		membershipRepository.deleteTaskAssignees(documentLink);
	}

	public List<User> getDocuments(String documentLink) {
		return this.membershipRepository.getTaskAssignees(documentLink);
	}

	public List<User> getPublishedDocuments(String documentLink) {
		return this.membershipRepository.getTeamMembers(documentLink);
	}

	/**
	 * putAll runs before the replace, so the users are cached even while the link's stored list is
	 * rewritten.
	 */
	public void saveDocuments(List<User> documents, String documentLink) {
		this.putAll(documents);
		this.membershipRepository.replaceTaskAssignees(documents, documentLink);
	}

	public void savePublishedDocuments(List<User> documents, String documentLink) {
		this.putAll(documents);
		this.membershipRepository.replaceTeamMembers(documents, documentLink);
	}
}
