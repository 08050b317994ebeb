#!/usr/bin/env python3
"""Puts the pinned Android libraries on the Maven class paths and links the resources.

Maven puts no AAR on a class path, so this step (run by the pom in `initialize`, or by hand) does:
1. fetches the flat list of the pom's `fetch-libs` profile with dependency:copy-dependencies;
2. merges every jar and each AAR's classes.jar (+ libs/*.jar) into .android-libs/android-libs.jar
   (test-scope ones into android-test-libs.jar);
3. rewrites each AAR's res/ into a form Debian's aapt v1 links (see BUILD-NOTES), links them after
   src/main/res with aapt against Debian's framework-res.apk, and writes online.drasavel.sdk.R plus
   each library's R (its own R.txt names with the linked ids), compiled into the main jar;
4. writes com/android/tools/test_config.properties, which Robolectric reads to find the resource APK.
Work is redone only when the pom, the manifest or a resource is newer than its output.
"""
import fcntl, os, re, shutil, subprocess, sys, zipfile, glob
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
OUT = os.path.join(ROOT, '.android-libs')
DL = os.path.join(OUT, 'download')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
PACKAGE = 'online.drasavel.sdk'
POM = os.path.join(ROOT, 'pom.xml')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
RES = os.path.join(ROOT, 'src/main/res')
NS = '{http://maven.apache.org/POM/4.0.0}'


def run(*cmd, **kw):
    subprocess.run(cmd, check=True, **kw)


def pinned():
    """(group, artifact, version, type, scope) of the fetch-libs profile, in pom order."""
    tree = ET.parse(POM)
    for prof in tree.getroot().iter(NS + 'profile'):
        if prof.findtext(NS + 'id') != 'fetch-libs':
            continue
        for d in prof.iter(NS + 'dependency'):
            yield (d.findtext(NS + 'groupId'), d.findtext(NS + 'artifactId'), d.findtext(NS + 'version'),
                   d.findtext(NS + 'type') or 'jar', d.findtext(NS + 'scope') or 'compile')


def newest(paths):
    t = 0
    for p in paths:
        for f in ([p] if os.path.isfile(p) else glob.glob(p + '/**', recursive=True)):
            if os.path.isfile(f):
                t = max(t, os.path.getmtime(f))
    return t


def fetch(libs):
    missing = [lib for lib in libs if not os.path.exists(lib_file(lib))]
    if missing:
        run('mvn', '-q', '-B', '-f', POM, '-DfetchLibs', 'dependency:copy-dependencies',
            '-Dmdep.prependGroupId=true', '-DoutputDirectory=' + DL)


def lib_file(lib):
    g, a, v, t, _ = lib
    return os.path.join(DL, f'{g}.{a}-{v}.{t}')


def unpack(lib):
    """Returns (jars, res dir or None, R.txt or None, package or None) of one artifact."""
    g, a, v, t, _ = lib
    if t != 'aar':
        return [lib_file(lib)], None, None, None
    d = os.path.join(OUT, 'aar', f'{g}.{a}')
    stamp = os.path.join(d, '.version')
    if not (os.path.exists(stamp) and open(stamp).read() == v):
        shutil.rmtree(d, ignore_errors=True)
        with zipfile.ZipFile(lib_file(lib)) as z:
            z.extractall(d)
        open(stamp, 'w').write(v)
    jars = [j for j in [os.path.join(d, 'classes.jar')] + sorted(glob.glob(d + '/libs/*.jar')) if os.path.exists(j)]
    res = os.path.join(d, 'res') if os.path.isdir(os.path.join(d, 'res')) and os.listdir(os.path.join(d, 'res')) else None
    rtxt = os.path.join(d, 'R.txt') if os.path.exists(os.path.join(d, 'R.txt')) else None
    pkg = None
    if os.path.exists(os.path.join(d, 'AndroidManifest.xml')):
        m = re.search(r'package="([^"]+)"', open(os.path.join(d, 'AndroidManifest.xml'), encoding='utf-8').read())
        pkg = m.group(1) if m else None
    return jars, res, rtxt, pkg


def merge(jars, dest, extra_dir=None):
    seen, services = set(), {}
    tmp = dest + '.tmp'
    with zipfile.ZipFile(tmp, 'w', zipfile.ZIP_DEFLATED) as out:
        sources = [(j, None) for j in jars] + ([(None, extra_dir)] if extra_dir else [])
        for jar, folder in sources:
            if folder:
                entries = [(os.path.relpath(f, folder).replace(os.sep, '/'), open(f, 'rb').read)
                           for f in glob.glob(folder + '/**', recursive=True) if os.path.isfile(f)]
            else:
                z = zipfile.ZipFile(jar)
                entries = [(n, (lambda n=n, z=z: z.read(n))) for n in z.namelist() if not n.endswith('/')]
            for name, read in entries:
                if name.startswith('META-INF/services/'):
                    services.setdefault(name, []).append(read())
                    continue
                if name in seen or name.upper().startswith(('META-INF/MANIFEST', 'META-INF/INDEX.LIST'))\
                        or re.match(r'META-INF/[^/]+\.(SF|RSA|DSA)$', name, re.I) or name == 'module-info.class':
                    continue
                seen.add(name)
                out.writestr(name, read())
        for name, parts in services.items():
            out.writestr(name, b'\n'.join(p.rstrip(b'\n') for p in parts) + b'\n')
    os.replace(tmp, dest)


# aapt v1 (Debian, API 29) can't read some forms that newer library resources use.
def rewrite_res(src, dest):
    shutil.rmtree(dest, ignore_errors=True)
    for folder in sorted(os.listdir(src)):
        m = re.search(r'-v(\d+)', folder)
        if m and int(m.group(1)) >= 30:
            continue  # -v30+ resources (@android:color/system_*) are unknown to API 29
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for f in os.listdir(os.path.join(src, folder)):
            p = os.path.join(src, folder, f)
            if not f.endswith('.xml'):
                shutil.copy(p, os.path.join(dest, folder, f))
                continue
            text = open(p, encoding='utf-8').read()
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">(-?[\d.]+%)</dimen>',
                          r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
            text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
            text = text.replace('android:lStar', 'android_lStar')
            text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]+"', r'\1', text)
            text = re.sub(r'<attr format="[^"]+" (name="android:[^"]+")', r'<attr \1', text)
            open(os.path.join(dest, folder, f), 'w', encoding='utf-8').write(text)


def macros(dirs):
    found = {}
    for d in dirs:
        for f in glob.glob(d + '/values*/*.xml'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                found[name] = value.strip()
    return found


def fix_macros_and_ids(dirs, project_res):
    """Replaces <macro>/@macro/ by their values; declares every @+id up front (no forward @id in aapt v1)."""
    found = macros(dirs)
    ids = set()
    for d in dirs + [project_res]:
        for f in glob.glob(d + '/*/*.xml'):
            text = open(f, encoding='utf-8').read()
            ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', text))
            if d == project_res:
                continue
            new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
            for _ in range(3):
                new = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: found.get(m.group(1), m.group(0)), new)
            if new != text:
                open(f, 'w', encoding='utf-8').write(new)
    d = os.path.join(OUT, 'ids-res', 'values')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'ids.xml'), 'w') as out:
        out.write('<resources>\n' + ''.join(f'<item type="id" name="{i}"/>\n' for i in sorted(ids)) + '</resources>\n')
    return os.path.dirname(d)


def read_rtxt(path):
    rows = []
    for line in open(path, encoding='utf-8'):
        parts = line.split(None, 3)
        if len(parts) == 4:
            rows.append(parts)
    return rows


def write_r(pkg, names, linked, dest):
    """Java source of pkg.R holding `names` ((type, name) pairs) with the values aapt linked."""
    by_type = {}
    for typ, name in names:
        if (typ, name) in linked:
            by_type.setdefault(typ, []).append(name)
    lines = [f'package {pkg};', '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append(f'    public static final class {typ} {{')
        for name in sorted(set(by_type[typ])):
            jtype, value = linked[(typ, name)]
            lines.append(f'        public static {jtype} {name} = {value};')
        lines.append('    }')
    lines.append('}')
    path = os.path.join(dest, *pkg.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w').write('\n'.join(lines) + '\n')


def main():
    os.makedirs(OUT, exist_ok=True)
    with open(os.path.join(OUT, '.lock'), 'w') as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)  # one build at a time rewrites the shared outputs
        build()


def build():
    if not shutil.which('aapt') or not os.path.exists(FRAMEWORK):
        run('apt-get', 'update', '-q')
        run('apt-get', 'install', '-y', '-q', 'aapt', 'android-framework-res')
    libs = list(pinned())
    apk = os.path.join(OUT, 'resources.apk')
    main_jar = os.path.join(OUT, 'android-libs.jar')
    test_jar = os.path.join(OUT, 'android-test-libs.jar')
    inputs = [POM, MANIFEST, RES, os.path.abspath(__file__)]
    if all(os.path.exists(p) for p in (apk, main_jar, test_jar)) and newest(inputs) < min(
            os.path.getmtime(p) for p in (apk, main_jar, test_jar)):
        return
    fetch(libs)
    main_jars, test_jars, lib_res, lib_r = [], [], [], []
    for lib in libs:
        jars, res, rtxt, pkg = unpack(lib)
        (test_jars if lib[4] == 'test' else main_jars).extend(jars)
        if lib[4] == 'test':
            continue
        if res:
            dest = os.path.join(OUT, 'res', f'{lib[0]}.{lib[1]}')
            rewrite_res(res, dest)
            lib_res.append(dest)
        if rtxt and pkg and pkg != PACKAGE:
            lib_r.append((pkg, rtxt))
    ids_res = fix_macros_and_ids(lib_res, RES)
    with open(os.path.join(OUT, 'res-dirs.txt'), 'w') as f:
        f.write('\n'.join([ids_res] + lib_res) + '\n')

    gen = os.path.join(OUT, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--non-constant-id', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-S', RES, '-S', ids_res]
    for d in lib_res:
        cmd += ['-S', d]
    cmd += ['-J', gen, '--output-text-symbols', OUT, '-F', apk]
    run(*cmd)
    linked = {}
    for jtype, typ, name, value in read_rtxt(os.path.join(OUT, 'R.txt')):
        linked[(typ, name)] = (jtype, value.strip().replace('{', 'new int[]{'))
    by_pkg = {}
    for pkg, rtxt in lib_r:
        by_pkg.setdefault(pkg, set()).update((t, n) for _, t, n, _ in read_rtxt(rtxt))
    for pkg, names in by_pkg.items():
        write_r(pkg, names, linked, gen)
    classes = os.path.join(OUT, 'r-classes')
    shutil.rmtree(classes, ignore_errors=True)
    sources = glob.glob(gen + '/**/*.java', recursive=True)
    with open(os.path.join(OUT, 'r-sources.txt'), 'w') as f:
        f.write('\n'.join(sources) + '\n')
    run('javac', '-nowarn', '-encoding', 'UTF-8', '-d', classes, '@' + os.path.join(OUT, 'r-sources.txt'))
    merge(main_jars, main_jar, classes)
    merge(test_jars, test_jar)

    cfg = os.path.join(OUT, 'test-config', 'com', 'android', 'tools')
    os.makedirs(cfg, exist_ok=True)
    with open(os.path.join(cfg, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={MANIFEST}\nandroid_custom_package={PACKAGE}\n')


if __name__ == '__main__':
    main()
