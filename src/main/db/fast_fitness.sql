-- The catalogue that ReminderUtil copies from assets/fast_fitness.db; the build turns this text into that file.
CREATE TABLE exercices_types (id INTEGER PRIMARY KEY, nume TEXT, foto TEXT, lang TEXT, id_type INTEGER);
CREATE TABLE exercices (id INTEGER PRIMARY KEY, nume TEXT, text TEXT, id_exercice INTEGER, id_type INTEGER, lang TEXT);
CREATE TABLE foto (id_exercice INTEGER, name TEXT, number INTEGER);
CREATE TABLE categories_guides (categ_name TEXT, image TEXT, id_categ INTEGER, lang TEXT);
CREATE TABLE days (title TEXT, foto TEXT, nmb INTEGER, id_day INTEGER, lang TEXT);
CREATE TABLE guides (id INTEGER PRIMARY KEY, id_exercices INTEGER, id_categ_guide INTEGER, id_num_days INTEGER, day INTEGER);
CREATE TABLE workouts (id INTEGER PRIMARY KEY AUTOINCREMENT, nume TEXT, nmb_days TEXT);
CREATE TABLE work_custom (id INTEGER PRIMARY KEY AUTOINCREMENT, day INTEGER, id_exercices INTEGER, id_workouts INTEGER);

INSERT INTO exercices_types VALUES
 (1, 'Abs', 'cat0', 'en', 1), (2, 'Arms', 'cat1', 'en', 2), (3, 'Back', 'cat2', 'en', 3),
 (4, 'Chest', 'cat3', 'en', 4), (5, 'Legs', 'cat4', 'en', 5), (6, 'Shoulders', 'cat5', 'en', 6),
 (7, 'Cardio', 'cat6', 'en', 7), (8, 'Stretching', 'cat7', 'en', 8), (9, 'Glutes', 'cat8', 'en', 9);

INSERT INTO exercices VALUES
 (101, 'Crunch', 'Lie on your back, knees bent, and lift your shoulders towards your knees.', 1, 1, 'en'),
 (102, 'Plank', 'Hold your body straight on your forearms and toes.', 2, 1, 'en'),
 (103, 'Bicep curl', 'Bend your elbows to lift the weights to your shoulders.', 3, 2, 'en'),
 (104, 'Tricep dip', 'Lower and raise your body on a bench behind you.', 4, 2, 'en'),
 (105, 'Superman', 'Lie face down and lift your arms and legs together.', 5, 3, 'en'),
 (106, 'Row', 'Pull the weights to your waist with a flat back.', 6, 3, 'en'),
 (107, 'Push-up', 'Lower your chest to the floor and push back up.', 7, 4, 'en'),
 (108, 'Chest fly', 'Open and close your arms with the weights over your chest.', 8, 4, 'en'),
 (109, 'Squat', 'Bend your knees and hips as if to sit, then stand up.', 9, 5, 'en'),
 (110, 'Lunge', 'Step forward and lower your back knee towards the floor.', 10, 5, 'en'),
 (111, 'Shoulder press', 'Push the weights from your shoulders above your head.', 11, 6, 'en'),
 (112, 'Jumping jack', 'Jump your feet apart while raising your arms, then back.', 12, 7, 'en'),
 (113, 'Hamstring stretch', 'Reach for your toes with straight legs and hold.', 13, 8, 'en'),
 (114, 'Glute bridge', 'Lie on your back and raise your hips.', 14, 9, 'en');

INSERT INTO foto VALUES
 (1, 'crunch', 2), (2, 'plank', 1), (3, 'curl', 2), (4, 'dip', 2), (5, 'superman', 2),
 (6, 'row', 2), (7, 'pushup', 2), (8, 'fly', 2), (9, 'squat', 2), (10, 'lunge', 2),
 (11, 'press', 2), (12, 'jack', 2), (13, 'stretch', 1), (14, 'bridge', 2);

INSERT INTO categories_guides VALUES ('Beginner', 'beginner', 1, 'en'), ('Advanced', 'advanced', 2, 'en');

INSERT INTO days VALUES ('2 days a week', 'plan_two', 2, 1, 'en'), ('3 days a week', 'plan_three', 3, 2, 'en');

INSERT INTO guides (id_exercices, id_categ_guide, id_num_days, day) VALUES
 (1, 1, 1, 1), (9, 1, 1, 1), (7, 1, 1, 2), (3, 1, 1, 2),
 (2, 1, 2, 1), (10, 1, 2, 1), (5, 1, 2, 2), (6, 1, 2, 2), (12, 1, 2, 3), (14, 1, 2, 3),
 (7, 2, 1, 1), (8, 2, 1, 1), (9, 2, 1, 1), (4, 2, 1, 2), (11, 2, 1, 2), (2, 2, 1, 2),
 (9, 2, 2, 1), (10, 2, 2, 1), (7, 2, 2, 2), (6, 2, 2, 2), (12, 2, 2, 3), (13, 2, 2, 3);

INSERT INTO workouts (nume, nmb_days) VALUES ('My workout', '3');
INSERT INTO work_custom (day, id_exercices, id_workouts) VALUES (1, 1, 1), (1, 9, 1), (2, 7, 1);
